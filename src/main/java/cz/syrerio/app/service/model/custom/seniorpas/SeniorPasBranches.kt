/*
 * Gson wrapper of the branch list, left null when the answer lacks it.
 */
package cz.syrerio.app.service.model.custom.seniorpas

import com.google.gson.annotations.SerializedName

data class SeniorPasBranches(
    @SerializedName("branches") val branches: ArrayList<SeniorPasBranch>?
)
