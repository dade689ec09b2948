/*
 * Holds one branch parsed by Gson, mapping snake_case JSON keys to camelCase properties with a
 * required nested attributes object.
 */
package cz.syrerio.app.service.model.custom.rodinnepasy

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * distance has no JSON annotation and starts null, so callers can set it after parsing;
 * Serializable lets whole instances be passed on.
 */
data class RodinnePasyBranch(
    @SerializedName("id") val id: String,
    @SerializedName("attributes") val attributes: RodinnePasyBranchAttributes,
    @SerializedName("company_name") val companyName: String?,
    @SerializedName("category_id") val categoryId: String?,
    @SerializedName("district_id") val districtId: String?,

    var distance: Float? = null
) : Serializable
