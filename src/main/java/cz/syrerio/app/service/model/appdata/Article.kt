package cz.syrerio.app.service.model.appdata

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson model for one article of a section; an article of type articles holds its own articles.
 */
data class Article(
    @SerializedName("id")
    val id: Int,
    @SerializedName("customId")
    val customId: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("visibility")
    val visibility: Boolean,
    @SerializedName("order")
    val order: Int,
    @SerializedName("hideImages")
    val hideImages: Int,
    @SerializedName("link")
    val link: String?,
    @SerializedName("externalLink")
    val externalLink: Boolean,
    @SerializedName("css")
    val css: String?,
    @SerializedName("articles")
    val articles: ArrayList<Article>
) : Serializable
