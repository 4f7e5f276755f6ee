/*
 * Answers which main page a route names by passing each check to a RoutePathsAdapter. By default
 * that adapter is built over the given route paths. The repository only maps names to the
 * adapter's checks; the matching itself happens in the adapter.
 */
package com.veltavo.tve.data.repositories

import com.veltavo.tve.data.datasource.RoutePaths
import com.veltavo.tve.domain.repositories.RoutePathsAdapter
import com.veltavo.tve.domain.repositories.PageNameRepository as PageNames

/**
 * Main pages in route-path order: home, shows, live, search, My List; show pages by prefix.
 */
class DefaultPageNameRepository(
    routePaths: RoutePaths,
    private val adapter: RoutePathsAdapter = PageNameRepository(routePaths),
) : PageNames {
    /**
     * Checks are passed on by position: home is the first page, shows the second, live the third,
     * search the fourth and My List the fifth.
     */
    override fun isHomeLandingPage(targetPage: String) = adapter.isFirstPage(targetPage)
    override fun isShowLandingPage(targetPage: String) = adapter.isSecondPage(targetPage)
    override fun isLiveLandingPage(targetPage: String) = adapter.isThirdPage(targetPage)
    override fun isSearchLandingPage(targetPage: String) = adapter.isFourthPage(targetPage)
    override fun isMyListLandingPage(targetPage: String) = adapter.isFifthPage(targetPage)
    /**
     * This is the one check that matches by prefix rather than by page position.
     */
    override fun isShowDetailPage(targetPage: String) = adapter.startsWithPrefix(targetPage)
}
