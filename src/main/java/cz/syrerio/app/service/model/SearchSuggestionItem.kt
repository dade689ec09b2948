/*
 * Holds one search suggestion's text, section and article ids, and article name length.
 */
package cz.syrerio.app.service.model

data class SearchSuggestionItem(
    val sectionId: Int,
    val articleId: Int,
    val text: String,
    val articleNameLength: Int
)
