/*
 * Section models one app-data section as Gson reads it from JSON, with each property bound by
 * @SerializedName to the JSON key of the same name. It carries display flags, links, and lists of
 * nested content such as articles, texts, images, videos, fields and programs. A secondary
 * constructor builds a Section from an Article so that an article can be handled through the same
 * type. Only favorites and lockScroll are var, so they are the only properties that can change
 * after creation.
 */
package cz.syrerio.app.service.model.appdata

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson can fill these properties without running this constructor, so a key missing from the JSON
 * can leave even a non-null type such as articles holding null. hideImages is an Int, not a
 * Boolean, so callers compare it as a number.
 */
data class Section(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("visibility")
    val visibility: Boolean,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("color")
    val color: String?,
    @SerializedName("regionId")
    val regionId: Int?,
    @SerializedName("showHeader")
    val showHeader: Boolean,
    @SerializedName("onlyLoggedIn")
    val onlyLoggedIn: Boolean,
    @SerializedName("onlyUnloggedIn")
    val onlyUnloggedIn: Boolean,
    @SerializedName("order")
    val order: Int,
    @SerializedName("hideImages")
    val hideImages: Int,
    @SerializedName("link")
    val link: String?,
    @SerializedName("loggedInLink")
    val loggedInLink: String?,
    @SerializedName("offlineLink")
    val offlineLink: String?,
    @SerializedName("externalLink")
    val externalLink: Boolean,
    @SerializedName("rssLink")
    val rssLink: String?,
    @SerializedName("css")
    val css: String?,
    @SerializedName("articles")
    val articles: ArrayList<Article>,
    @SerializedName("texts")
    val texts: ArrayList<Text>,
    @SerializedName("images")
    val images: ArrayList<Image>,
    @SerializedName("videos")
    val videos: ArrayList<Video>,
    @SerializedName("fields")
    val fields: ArrayList<Field>,
    @SerializedName("fieldItems")
    val fieldItems: ArrayList<FieldItem>,
    @SerializedName("programs")
    val programs: ArrayList<Program>,
    @SerializedName("email")
    val email: String?,
    @SerializedName("confirm")
    val confirm: String?,
    @SerializedName("gdprText")
    val gdprText: String?,
    @SerializedName("latitude")
    val latitude: String?,
    @SerializedName("longitude")
    val longitude: String?,
    @SerializedName("code")
    val code: String?,
    @SerializedName("pinCode")
    val pinCode: String?,
    @SerializedName("dialog")
    val dialog: String?,
    @SerializedName("favorites")
    var favorites: Boolean,
    @SerializedName("lockScroll")
    var lockScroll: Boolean,
    @SerializedName("advertisement")
    val advertisement: Advertisement?
) : Serializable {

    // Takes id, name, type and order from the article and sets visibility to true. It sets both
    // login flags to false, hideImages to 0, and articles, fields and fieldItems to new empty
    // lists. Every other optional field is null. The passed text, image, video and program lists
    // are stored as given, not copied.
    constructor(article: Article,
                showHeader: Boolean,
                link: String?,
                externalLink: Boolean,
                css: String?,
                articleTexts: ArrayList<Text>,
                articleImages: ArrayList<Image>,
                articleVideos: ArrayList<Video>,
                articlePrograms: ArrayList<Program>,
                favorites: Boolean,
                lockScroll: Boolean,
                advertisement: Advertisement?
    ) : this(
        article.id,
        article.name,
        article.type,
        true,
        null,
        null,
        null,
        showHeader,
        false,
        false,
        article.order,
        0,
        link,
        null,
        null,
        externalLink,
        null,
        css,
        ArrayList(),
        articleTexts,
        articleImages,
        articleVideos,
        ArrayList(),
        ArrayList(),
        articlePrograms,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        favorites,
        lockScroll,
        advertisement
    )
}
