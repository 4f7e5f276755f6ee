package com.veltavo.tve.data.datasource

/**
 * The routes of the app's main pages.
 */
interface RoutePaths {
    fun getHomePath(): String
    fun getShowsPath(): String
    fun getLiveNowPath(): String
    fun getSearchPath(): String
    fun getMyListPath(): String
    fun getShowPath(): String

    /** The same routes under the names the page-name checks give them: the show prefix, then the main pages in order. */
    fun getPagePrefix(): String = getShowPath()
    fun getFirstPage(): String = getHomePath()
    fun getSecondPage(): String = getShowsPath()
    fun getThirdPage(): String = getLiveNowPath()
    fun getFourthPage(): String = getSearchPath()
    fun getFifthPage(): String = getMyListPath()
}
