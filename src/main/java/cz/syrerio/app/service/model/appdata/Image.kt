/*
 * Gson model of one image of an article, which ArticlesHelper.getArticleContents picks out by its
 * articleId.
 */
package cz.syrerio.app.service.model.appdata

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Image(
    @SerializedName("articleId")
    override val articleId: Int,
    @SerializedName("sectionId")
    override val sectionId: Int,
    @SerializedName("content")
    val content: String?
) : ArticleContent, Serializable
