package com.veltavo.tve.data.repositories

import com.veltavo.tve.data.datasource.RoutePaths
import com.veltavo.tve.domain.repositories.RoutePathsAdapter

/**
 * Answers page-name checks against the names supplied by RoutePaths.
 */
class PageNameRepository(private val pageNameDataSource: RoutePaths) : RoutePathsAdapter {

    /**
     * Prefix check is case-sensitive, unlike the page comparisons below.
     */
    override fun startsWithPrefix(targetPage: String): Boolean {
        return targetPage.startsWith(pageNameDataSource.getShowPath())
    }

    /**
     * Comparisons ignore case, so "Home" matches a configured "home".
     */
    override fun isFirstPage(targetPage: String): Boolean {
        return pageNameDataSource.getHomePath().equals(targetPage, true)
    }

    override fun isSecondPage(targetPage: String): Boolean {
        return pageNameDataSource.getShowsPath().equals(targetPage, true)
    }

    override fun isThirdPage(targetPage: String): Boolean {
        return pageNameDataSource.getLiveNowPath().equals(targetPage, true)
    }

    override fun isFourthPage(targetPage: String): Boolean {
        return pageNameDataSource.getSearchPath().equals(targetPage, true)
    }

    override fun isFifthPage(targetPage: String): Boolean {
        return pageNameDataSource.getMyListPath().equals(targetPage, true)
    }
}
