package com.veltavo.luna.features

import com.veltavo.luna.data.models.Article
import com.veltavo.luna.domain.usecases.GetArticleUseCase
import io.reactivex.Single

/**
 * Feature for fetching a single article by alias.
 *
 * @param getArticleUseCase Use case for fetching a single article by alias.
 *
 */
internal class ArticleFeature(private val getArticleUseCase: GetArticleUseCase) {

    /**
     * The alias is passed straight to the use case with no checks or changes here.
     */
    fun getArticle(articleAlias: String): Single<Article> {
        return getArticleUseCase.getArticle(articleAlias)
    }
}
