package com.veltavo.luna.data.models

import com.veltavo.sonicclient.model.SArticle
import java.util.Date

/**
 * A web article (About, Help, Terms): its title and HTML body. A local menu item's article has no
 * document ([documentId] ""), and its [sortPosition] carries the item's label.
 */
data class Article(
    val id: String = "",
    val alias: String? = null,
    val title: String?,
    val body: String? = null,
    val documentId: String = id,
    val description: String? = null,
    val imageUrl: String? = null,
    val sortPosition: String? = alias,
    val documentContent: List<String> = emptyList(),
    val publishDate: Date? = null,
) {
    companion object {
        fun from(article: SArticle) = Article(article.id.orEmpty(), article.alias, article.title, article.body)
    }
}
