/*
 * Three use cases, each holding a PageNameRepository and passing a page route to one of its
 * checks. Each returns the repository's answer unchanged and keeps no state.
 */
package com.veltavo.tve.domain.usecases

import com.veltavo.tve.domain.repositories.PageNameRepository

class IsHomeLandingPageUseCase(private val pageNameRepository: PageNameRepository) {
    fun isHomePage(targetPage: String): Boolean = pageNameRepository.isHomeLandingPage(targetPage)
}

class IsLiveLandingPageUseCase(private val pageNameRepository: PageNameRepository) {
    fun isLivePage(targetPage: String): Boolean = pageNameRepository.isLiveLandingPage(targetPage)
}

class IsMyListLandingPageUseCase(private val pageNameRepository: PageNameRepository) {
    fun isMyListPage(targetPage: String): Boolean = pageNameRepository.isMyListLandingPage(targetPage)
}
