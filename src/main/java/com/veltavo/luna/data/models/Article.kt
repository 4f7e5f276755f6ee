package com.veltavo.luna.data.models

import com.veltavo.sonicclient.model.SArticle

/**
 * A web article (About, Help, Terms): its title and HTML body.
 */
data class Article(val id: String, val alias: String?, val title: String?, val body: String?) {
    companion object {
        fun from(article: SArticle) = Article(article.id.orEmpty(), article.alias, article.title, article.body)
    }
}
