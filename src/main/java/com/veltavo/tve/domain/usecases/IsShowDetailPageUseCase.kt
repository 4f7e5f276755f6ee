/*
 * Asks the page name repository whether a target page name is a show detail page.
 */
package com.veltavo.tve.domain.usecases

import com.veltavo.tve.domain.repositories.PageNameRepository

class IsShowDetailPageUseCase(
    private val pageNameRepository: PageNameRepository
) {

    fun isDetailPage(targetPage: String): Boolean {
        return pageNameRepository.isShowDetailPage(targetPage)
    }
}
