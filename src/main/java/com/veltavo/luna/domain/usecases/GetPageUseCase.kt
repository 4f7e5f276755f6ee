package com.veltavo.luna.domain.usecases

import com.veltavo.luna.data.SonicRepository
import com.veltavo.luna.data.models.Page
import io.reactivex.Single

/**
 * Implements PageFetcher by loading the page for an alias and converting it with Page.from.
 */
class GetPageUseCase(
    private val sonicRepository: SonicRepository
) : PageFetcher {

    /**
     * @param page Page alias
     * @param filters Filters Mapp
     * @return Page
     */
    override fun getPage(page: String, filters: Map<String, String>): Single<Page> =
        sonicRepository.getPageByAlias(page).map { Page.from(it) }
}
