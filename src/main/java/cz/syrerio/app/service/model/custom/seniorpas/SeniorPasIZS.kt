/*
 * Gson model of one entry of the list that SeniorPasIZSList carries; its id is a string.
 */
package cz.syrerio.app.service.model.custom.seniorpas

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SeniorPasIZS(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?
) : Serializable
