/*
 * Asks the page name repository whether a target page name is the show landing page.
 */
package com.veltavo.tve.domain.usecases

import com.veltavo.tve.domain.repositories.PageNameRepository

class IsShowLandingPageUseCase(
    private val pageNameRepository: PageNameRepository
) {

    fun isShowPage(targetPage: String): Boolean {
        return pageNameRepository.isShowLandingPage(targetPage)
    }
}
