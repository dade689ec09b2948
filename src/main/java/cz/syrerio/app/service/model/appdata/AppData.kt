/*
 * Holds one app's configuration: branding colours and images, menu layout, feature switches, login
 * and registration settings, ad settings, notification regions and the list of sections. The
 * @SerializedName keys tell Gson which JSON name fills each property of the primary constructor.
 * Two secondary constructors build either a placeholder from just an id or a field-by-field copy
 * of another instance. The class extends Data and is Serializable, so Java serialization can write
 * an instance only if the nested objects it references are serializable too.
 */
package cz.syrerio.app.service.model.appdata

import com.google.gson.annotations.SerializedName
import cz.syrerio.app.service.model.AppUser
import cz.syrerio.app.service.model.Data
import java.io.Serializable
import java.util.ArrayList

data class AppData(
        var id: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("menuType")
        val menuType: Int,
        @SerializedName("menuColumns")
        val menuColumns: Int,
        @SerializedName("headerColor")
        val headerColor: String?,
        @SerializedName("headerTextColor")
        val headerTextColor: String?,
        @SerializedName("menuColor")
        val menuColor: String?,
        @SerializedName("menuTextColor")
        val menuTextColor: String?,
        @SerializedName("contentColor")
        val contentColor: String?,
        @SerializedName("contentTextColor")
        val contentTextColor: String?,
        @SerializedName("bgImage")
        val bgImage: String?,
        @SerializedName("menuHeaderImage")
        val menuHeaderImage: String?,
        @SerializedName("logo")
        val logo: String?,
        @SerializedName("onlyLogo")
        val onlyLogo: Boolean,
        @SerializedName("loadingImage")
        val loadingImage: String?,
        @SerializedName("vouchersUse")
        val vouchersUse: Boolean,
        @SerializedName("searchUse")
        val searchUse: Boolean,
        @SerializedName("photoReporterUse")
        val photoReporterUse: Boolean,
        @SerializedName("photoReporterEmail")
        val photoReporterEmail: String?,
        @SerializedName("collapsingHeader")
        val collapsingHeader: Boolean,
        @SerializedName("showAboutApp")
        val showAboutApp: Boolean,
        @SerializedName("showAdClose")
        val showAdClose: Boolean,
        @SerializedName("adMobEnabled")
        val adMobEnabled: Boolean,
        @SerializedName("androidAdUnitId")
        val androidAdUnitId: String?,
        @SerializedName("iosAdUnitId")
        val iosAdUnitId: String?,
        @SerializedName("loginUrls")
        val loginUrls: ArrayList<String>?,
        @SerializedName("fbLoginUrls")
        val fbLoginUrls: ArrayList<String>?,
        @SerializedName("customIntroPage")
        val customIntroPage: String?,
        @SerializedName("loginPage")
        val loginPage: Boolean,
        @SerializedName("loginMethods")
        val loginMethods: ArrayList<String>?,
        @SerializedName("loginText")
        val loginText: String?,
        @SerializedName("loginColor")
        val loginColor: String?,
        @SerializedName("registerText")
        val registerText: String?,
        @SerializedName("registerColor")
        val registerColor: String?,
        @SerializedName("accountDeletionEnabled")
        val accountDeletionEnabled: Boolean,
        @SerializedName("pinCode")
        val pinCode: String?,
        @SerializedName("favoritesType")
        val favoritesType: String?,
        @SerializedName("favoritesColor")
        val favoritesColor: String?,
        @SerializedName("regionNotificationsEnabled")
        val regionNotificationsEnabled: Boolean,
        @SerializedName("notificationRegions")
        val notificationRegions: ArrayList<NotificationRegion>?,
        @SerializedName("css")
        val css: String?,
        @SerializedName("advertisement")
        val advertisement: Advertisement?,
        @SerializedName("banners")
        val banners: ArrayList<Advertisement>?,
        @SerializedName("appUser")
        val appUser: AppUser?,
        @SerializedName("sections")
        val sections: ArrayList<Section>?
) : Data(), Serializable{

        // Builds a placeholder with the given id and everything else blank: empty name, menuType 0
        // and one menu column. All strings and lists are null except sections, which starts as an
        // empty list. Most flags start false, but onlyLogo, showAboutApp and showAdClose start
        // true. The arguments are positional, so adding or reordering a primary property means
        // reworking this 45-value list in the same order.
        constructor(id: Int) : this(id, "", 0, 1, null,
                null, null, null,
                null, null, null,
                null, null, true, null,
                false, false, false,
                null, false, true,
                true, false, null,
                null, null, null,
                null, false, null,
                null, null, null,
                null, false, null,
                null, null, false,
                null, null, null,
                null, null,
                arrayListOf()
        )

// Copies every property one by one, in primary-constructor order. The lists, advertisement and
// appUser are passed by reference, so the copy and the source share them, and a change to a shared
// list's contents shows in both. Only reassigning id on one instance leaves the other untouched.
constructor(appData: AppData) : this(appData.id, appData.name,
        appData.menuType, appData.menuColumns,
        appData.headerColor, appData.headerTextColor,
        appData.menuColor, appData.menuTextColor,
        appData.contentColor, appData.contentTextColor,
        appData.bgImage, appData.menuHeaderImage, appData.logo,
        appData.onlyLogo, appData.loadingImage, appData.vouchersUse,
        appData.searchUse, appData.photoReporterUse,
        appData.photoReporterEmail, appData.collapsingHeader,
        appData.showAboutApp, appData.showAdClose, appData.adMobEnabled,
        appData.androidAdUnitId, appData.iosAdUnitId, appData.loginUrls,
        appData.fbLoginUrls, appData.customIntroPage, appData.loginPage,
        appData.loginMethods, appData.loginText, appData.loginColor, appData.registerText,
        appData.registerColor, appData.accountDeletionEnabled, appData.pinCode,
        appData.favoritesType, appData.favoritesColor,
        appData.regionNotificationsEnabled, appData.notificationRegions,
        appData.css, appData.advertisement, appData.banners,
        appData.appUser, appData.sections)
}
