package cz.syrerio.app.service.model.appdata

/**
 * What texts, images, videos and programs share: the article and section they belong to.
 */
interface ArticleContent {
    /**
     * ArticlesHelper.getArticleContents filters any of these by articleId.
     */
    val articleId: Int
    val sectionId: Int
}
