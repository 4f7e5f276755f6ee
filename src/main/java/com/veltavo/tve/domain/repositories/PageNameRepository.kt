package com.veltavo.tve.domain.repositories

/**
 * Checks a page route against the route paths: the prefix of show pages and the five main pages.
 */
interface RoutePathsAdapter {
    fun startsWithPrefix(targetPage: String): Boolean
    fun isFirstPage(targetPage: String): Boolean
    fun isSecondPage(targetPage: String): Boolean
    fun isThirdPage(targetPage: String): Boolean
    fun isFourthPage(targetPage: String): Boolean
    fun isFifthPage(targetPage: String): Boolean
}

/**
 * Tells which main page a page route is.
 */
interface PageNameRepository {
    fun isHomeLandingPage(targetPage: String): Boolean
    fun isShowLandingPage(targetPage: String): Boolean
    fun isLiveLandingPage(targetPage: String): Boolean
    fun isSearchLandingPage(targetPage: String): Boolean
    fun isMyListLandingPage(targetPage: String): Boolean
    fun isShowDetailPage(targetPage: String): Boolean
}
