/*
 * Fetches an article by id from the repository and converts the raw result with Article.from;
 * fetch errors pass through unchanged.
 */
package com.veltavo.luna.domain.usecases

import com.veltavo.luna.data.SonicRepository
import com.veltavo.luna.data.models.Article
import io.reactivex.Single

class GetArticleUseCase(
    private val repository: SonicRepository
) {

    /**
     * @param articleId Article ID
     * @return Article
     */
    fun getArticle(articleId: String): Single<Article> =
        repository.getArticle(articleId).map { Article.from(it) }
}
