package cz.syrerio.app.service.model.info

import com.google.gson.annotations.SerializedName

/**
 * The manager's message for calls that return no model.
 */
data class Info(
    @SerializedName("message") val message: String?
)
