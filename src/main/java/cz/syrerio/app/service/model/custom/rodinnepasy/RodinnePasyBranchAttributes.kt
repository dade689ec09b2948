/*
 * Holds a branch's address, contact, description, map coordinates and discount fields, each
 * nullable so a missing JSON key leaves it null.
 */
package cz.syrerio.app.service.model.custom.rodinnepasy

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Must stay Serializable because the Serializable branch class holds it as a field. lat and lng
 * parse as JSON numbers, while percentSale stays a String and needs explicit parsing for
 * arithmetic.
 */
data class RodinnePasyBranchAttributes(
    @SerializedName("street_one") val streetOne: String?,
    @SerializedName("street_two") val streetTwo: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("post_code") val postCode: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("phone_number") val phoneNumber: String?,
    @SerializedName("web") val web: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("lat") val lat: Float?,
    @SerializedName("lng") val lng: Float?,
    @SerializedName("text_sale") val textSale: String?,
    @SerializedName("percent_sale") val percentSale: String?
) : Serializable
