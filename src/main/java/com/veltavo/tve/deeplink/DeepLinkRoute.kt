package com.veltavo.tve.deeplink

/**
 * The places a deep link can open, by the first segment of its path.
 */
enum class DeepLinkRoute(val path: String) {
    HOME("home"),
    SHOW("shows"),
    LIVE("live"),
    SEARCH("search"),
    MYLIST("mylist"),
    ACCOUNT("account"),
    LOGIN("login"),
    AUTHENTICATION("authentication"),
    HOME_PAGE("homepage"),
    VIDEO_PLAYER("video"),
    LIVE_PLAYER("channel"),
    SHOW_DETAIL_PAGE("show"),
    ;

    /** The [path] under the name the splash view model reads. */
    val value: String get() = path
}

/**
 * Whether a deep link waits to be opened.
 */
enum class RouteResult { ROUTE, NO_ROUTE, UNDEFINED }

/**
 * A matched deep link: its route path and the content id that follows it ("" when none); for a handler that keeps the
 * prefix, the page route itself (e.g. "/channel/<id>", "/show/<id>/<season>").
 */
data class DeepLinkData(val route: String, val id: String)

/**
 * Opens a deep link intent in an activity.
 */
interface DeepLinkHandler {
    fun handleDeepLink(activity: android.app.Activity, intent: android.content.Intent)
}

/**
 * Matches a link whose first segment is one of [routes].
 */
abstract class DeeplinkHandler(private vararg val routes: DeepLinkRoute, private val keepsPrefix: Boolean = false) {
    fun match(segments: List<String>): DeepLinkData? {
        val first = segments.firstOrNull()?.lowercase() ?: return null
        val route = routes.firstOrNull { it.path == first } ?: return null
        val id = segments.drop(1).joinToString("/")
        return DeepLinkData(route.path, if (keepsPrefix) "/${route.path}/$id" else id)
    }
}

class DeeplinkHandler1 : DeeplinkHandler(DeepLinkRoute.HOME, DeepLinkRoute.HOME_PAGE)
class DeeplinkHandler2 : DeeplinkHandler(DeepLinkRoute.SHOW)
class DeeplinkHandler3 : DeeplinkHandler(DeepLinkRoute.LIVE)
class DeeplinkHandler4 : DeeplinkHandler(DeepLinkRoute.SEARCH)
class DeeplinkHandler5 : DeeplinkHandler(DeepLinkRoute.MYLIST, DeepLinkRoute.ACCOUNT)
class DeeplinkHandler6 : DeeplinkHandler(DeepLinkRoute.LOGIN, DeepLinkRoute.AUTHENTICATION)
class DeeplinkHandler7 : DeeplinkHandler(DeepLinkRoute.VIDEO_PLAYER)
class DeeplinkHandler8 : DeeplinkHandler(DeepLinkRoute.LIVE_PLAYER, keepsPrefix = true)
class DeeplinkHandler9 : DeeplinkHandler(DeepLinkRoute.SHOW_DETAIL_PAGE, keepsPrefix = true)

/**
 * Deep link flags shared by the screens.
 */
object DeepLinkManager {
    var deepLinkUrl: String? = null
    private var inProgress = false
    fun isDeepLinkInProgress() = inProgress
    fun setDeepLinkInProgress(value: Boolean) {
        inProgress = value
    }
}

/**
 * Whether the current deep link has been opened.
 */
object DeepLinkState {
    var handled = false
        private set
    fun setHandled(value: Boolean) {
        handled = value
    }
}

object DeepLinkHelper {
    fun resolveRoute(router: DeepLinkRouter): RouteResult =
        if (router.getCurrentRoute() != null) RouteResult.ROUTE else RouteResult.NO_ROUTE
}
