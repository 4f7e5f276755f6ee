/*
 * Asks the page name repository whether a target page name is the search landing page.
 */
package com.veltavo.tve.domain.usecases

import com.veltavo.tve.domain.repositories.PageNameRepository

class IsSearchLandingPageUseCase(
    private val pageNameRepository: PageNameRepository
) {

    fun isSearchPage(targetPage: String): Boolean {
        return pageNameRepository.isSearchLandingPage(targetPage)
    }
}
