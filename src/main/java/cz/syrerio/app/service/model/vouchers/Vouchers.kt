/*
 * Gson models of the voucher list that getVouchers returns for one app. The list may be null, and
 * each Voucher is Serializable.
 */
package cz.syrerio.app.service.model.vouchers

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Vouchers(
    @SerializedName("vouchers") val vouchers: ArrayList<Voucher>?
)

data class Voucher(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("description") val description: String?
) : Serializable
