package com.veltavo.tve.deeplink

import android.content.Intent
import android.net.Uri

/**
 * Keeps the deep link of the latest launch intent, matched by the first of [handlers] that knows
 * its route. A link is its path segments; with a scheme other than http(s), the host is the first.
 */
class DeepLinkRouter(private val handlers: List<DeeplinkHandler>) {
    private var currentRoute: DeepLinkData? = null

    fun route(intent: Intent) {
        val uri = intent.data ?: return
        currentRoute = handlers.firstNotNullOfOrNull { it.match(segments(uri)) }
        if (currentRoute != null) {
            DeepLinkManager.deepLinkUrl = uri.toString()
            DeepLinkManager.setDeepLinkInProgress(true)
            DeepLinkState.setHandled(false)
        }
    }

    private fun segments(uri: Uri): List<String> =
        if (uri.scheme == "http" || uri.scheme == "https") uri.pathSegments
        else listOfNotNull(uri.host) + uri.pathSegments

    fun getCurrentRoute(): DeepLinkData? = currentRoute

    fun reset() {
        currentRoute = null
    }

    /**
     * An ended session comes first; else a waiting link is a route.
     */
    fun resolveRoute(isTokenExpired: Boolean?): RouteResult = when {
        isTokenExpired == true -> RouteResult.UNDEFINED
        currentRoute != null -> RouteResult.ROUTE
        else -> RouteResult.NO_ROUTE
    }
}
