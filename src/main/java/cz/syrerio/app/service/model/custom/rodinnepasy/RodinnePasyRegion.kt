/*
 * Gson model of one region; SeniorPasInfo reuses it, so both passes share this shape.
 */
package cz.syrerio.app.service.model.custom.rodinnepasy

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RodinnePasyRegion(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?
) : Serializable
