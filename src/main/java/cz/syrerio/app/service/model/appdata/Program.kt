package cz.syrerio.app.service.model.appdata

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One entry of a programme: its name and when it takes place.
 */
data class Program(
    @SerializedName("articleId")
    override val articleId: Int,
    @SerializedName("sectionId")
    override val sectionId: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("time")
    val time: String?
) : ArticleContent, Serializable
