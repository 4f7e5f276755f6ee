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
}
