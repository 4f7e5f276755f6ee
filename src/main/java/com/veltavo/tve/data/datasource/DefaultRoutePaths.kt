/*
 * Implements RoutePaths with fixed path strings, one for each screen. Every getter returns its
 * constant unchanged.
 */
package com.veltavo.tve.data.datasource

class DefaultRoutePaths : RoutePaths {
    private val homePath: String = "/home"
    private val showsPath: String = "/shows"
    private val liveNowPath: String = "/live-now"
    private val searchPath: String = "/search"
    private val myListPath: String = "/my-list"
    /**
     * This is "/show", the singular path, which is distinct from showsPath.
     */
    private val showPath: String = "/show"

    override fun getHomePath(): String = homePath
    override fun getShowsPath(): String = showsPath
    override fun getLiveNowPath(): String = liveNowPath
    override fun getSearchPath(): String = searchPath
    override fun getMyListPath(): String = myListPath
    override fun getShowPath(): String = showPath
}
