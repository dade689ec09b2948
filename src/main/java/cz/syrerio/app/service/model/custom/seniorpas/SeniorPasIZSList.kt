/*
 * Gson wrapper of the izs list that getSeniorPasIZS returns; it may be null.
 */
package cz.syrerio.app.service.model.custom.seniorpas

import com.google.gson.annotations.SerializedName

data class SeniorPasIZSList(
    @SerializedName("izs") val izs: ArrayList<SeniorPasIZS>?
)
