/*
 * Holds an app's look and feature settings: colors as nullable strings, logo, CSS, ads, banners,
 * login URLs and flags. It is built either field by field or from an AppData, and Serializable
 * lets it be passed as bytes.
 */
package cz.syrerio.app.service.model

import cz.syrerio.app.service.model.appdata.Advertisement
import cz.syrerio.app.service.model.appdata.AppData
import java.io.Serializable
import java.util.ArrayList

/**
 * The list fields are typed as ArrayList, so the AppData properties copied into them must be
 * ArrayList too.
 */
data class Theme(
    val id: Int,
    val menuType: Int,
    val name: String?,
    val headerColor: String?,
    val headerTextColor: String?,
    val menuColor: String?,
    val menuTextColor: String?,
    val contentColor: String?,
    val contentTextColor: String?,
    val logo: String?,
    val onlyLogo: Boolean,
    val collapsingHeader: Boolean,
    val showAdClose: Boolean,
    val css: String?,
    val advertisement: Advertisement?,
    val adMobEnabled: Boolean,
    val androidAdUnitId: String?,
    val loginUrls: ArrayList<String>?,
    val fbLoginUrls: ArrayList<String>?,
    val loginColor: String?,
    val registerColor: String?,
    val accountDeletionEnabled: Boolean,
    val favoritesType: String?,
    val favoritesColor: String?,
    val banners: ArrayList<Advertisement>?
) : Serializable {

    /**
     * Passes each AppData property by position into the primary constructor, so adding or
     * reordering a field means updating this list in the same order. The lists and Advertisement
     * objects stay shared with the AppData rather than copied.
     */
    constructor(appData: AppData) : this(
        appData.id,
        appData.menuType,
        appData.name,
        appData.headerColor,
        appData.headerTextColor,
        appData.menuColor,
        appData.menuTextColor,
        appData.contentColor,
        appData.contentTextColor,
        appData.logo,
        appData.onlyLogo,
        appData.collapsingHeader,
        appData.showAdClose,
        appData.css,
        appData.advertisement,
        appData.adMobEnabled,
        appData.androidAdUnitId,
        appData.loginUrls,
        appData.fbLoginUrls,
        appData.loginColor,
        appData.registerColor,
        appData.accountDeletionEnabled,
        appData.favoritesType,
        appData.favoritesColor,
        appData.banners
    )
}
