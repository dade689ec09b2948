/*
 * Gson models of one account's app list; apps stays null when the answer has no such field.
 */
package cz.syrerio.app.service.model.applist

import com.google.gson.annotations.SerializedName

/**
 * The apps of one manager account.
 */
data class AppList(
    @SerializedName("apps") val apps: ArrayList<AppListItem>?
)

data class AppListItem(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?
)
