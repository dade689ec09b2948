/*
 * Holds the lists of regions and categories parsed from JSON, each possibly null, plus an optional
 * expiry date.
 */
package cz.syrerio.app.service.model.custom.rodinnepasy

import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import java.util.Date

/**
 * validTo has no JSON annotation, so it can be set separately from the parsed lists.
 */
data class RodinnePasyInfo (
    @SerializedName("regions") val regions: ArrayList<RodinnePasyRegion>?,
    @SerializedName("categories") val categories: ArrayList<RodinnePasyCategory>?,

    var validTo: Date?
)
