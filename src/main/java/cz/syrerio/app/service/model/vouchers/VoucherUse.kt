/*
 * The manager's message after a voucher is used; the message may be missing.
 */
package cz.syrerio.app.service.model.vouchers

import com.google.gson.annotations.SerializedName

data class VoucherUse(
    @SerializedName("message") val message: String?
)
