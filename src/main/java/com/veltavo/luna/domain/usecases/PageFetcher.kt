package com.veltavo.luna.domain.usecases

import com.veltavo.luna.data.SonicRepository
import com.veltavo.luna.data.models.Page
import io.reactivex.Single

/**
 * Loads a page by its route (or alias) with the given query filters.
 */
interface PageFetcher {
    fun getPage(page: String, filters: Map<String, String>): Single<Page>
}

/**
 * Implements PageFetcher by loading the page at a route path (with its query filters) and
 * converting it with Page.from; the page loaders pass route paths.
 */
class PathPageFetcher(
    private val sonicRepository: SonicRepository
) : PageFetcher {

    override fun getPage(page: String, filters: Map<String, String>): Single<Page> =
        sonicRepository.getPageByUrl(page, filters).map { Page.from(it) }
}
