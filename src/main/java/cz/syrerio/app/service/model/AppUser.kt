/*
 * Holds one user account parsed from JSON by Gson. Each property is filled from the key named in
 * its SerializedName annotation, and Serializable lets instances be passed as bytes.
 */
package cz.syrerio.app.service.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppUser(
    @SerializedName("id")
    val id: Int,

    @SerializedName("email")
    val email: String,

    @SerializedName("name")
    val name: String?,

    @SerializedName("phone")
    val phone: String?,

    @SerializedName("address")
    val address: String?,

    @SerializedName("active")
    val active: Boolean
) : Data(), Serializable
