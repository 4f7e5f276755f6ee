package com.veltavo.luna.domain.usecases

import com.veltavo.luna.data.models.Page
import io.reactivex.Single

/**
 * Loads a page by its route (or alias) with the given query filters.
 */
interface PageFetcher {
    fun getPage(page: String, filters: Map<String, String>): Single<Page>
}
