/*
 * Gson model of the senior pass info call: its regions, given in the RodinnePasyRegion shape.
 */
package cz.syrerio.app.service.model.custom.seniorpas

import com.google.gson.annotations.SerializedName
import cz.syrerio.app.service.model.custom.rodinnepasy.RodinnePasyRegion

data class SeniorPasInfo(
    @SerializedName("regions") val regions: ArrayList<RodinnePasyRegion>?
)
