/*
 * Wraps a parsed list of branches, which may be null, together with an id and an expiry date.
 */
package cz.syrerio.app.service.model.custom.rodinnepasy

import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import java.util.Date

/**
 * id defaults to "0", and validTo has no JSON annotation, so either can be set locally.
 */
data class RodinnePasyBranches (
    var id: String = "0",
    @SerializedName("branches") val branches: ArrayList<RodinnePasyBranch>?,

    var validTo: Date?
)
