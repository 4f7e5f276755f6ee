/*
 * Answers routing questions about a page name by comparing it with values from the RoutePaths data
 * source, which are read fresh on each call.
 */
package com.veltavo.tve.data.repositories

import com.veltavo.tve.data.datasource.RoutePaths
import com.veltavo.tve.domain.repositories.RoutePathsAdapter

class PageNameRepository(private val pageNameDataSource: RoutePaths) : RoutePathsAdapter {

    override fun startsWithPrefix(targetPage: String): Boolean {
        // This check is case-sensitive, unlike the page checks below.
        return targetPage.startsWith(pageNameDataSource.getPagePrefix())
    }

    override fun isFirstPage(targetPage: String): Boolean {
        // Ignores case, so a stored "Home" matches "HOME"; the other page checks compare the same
        // way.
        return pageNameDataSource.getFirstPage().equals(targetPage, true)
    }

    override fun isSecondPage(targetPage: String): Boolean {
        return pageNameDataSource.getSecondPage().equals(targetPage, true)
    }

    override fun isThirdPage(targetPage: String): Boolean {
        return pageNameDataSource.getThirdPage().equals(targetPage, true)
    }

    override fun isFourthPage(targetPage: String): Boolean {
        return pageNameDataSource.getFourthPage().equals(targetPage, true)
    }

    override fun isFifthPage(targetPage: String): Boolean {
        return pageNameDataSource.getFifthPage().equals(targetPage, true)
    }
}
