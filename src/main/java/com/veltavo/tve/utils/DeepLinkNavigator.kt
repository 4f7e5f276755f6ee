/*
 * Turns deep-link targets into page-open requests on the SDK's page feature. The show, URL and
 * video helpers issue the request first and then reset the router. The page helpers only open a
 * page. Typed requests also carry a route type and hook params, while navigateToRoute sends only a
 * title with the default page type.
 */
package com.veltavo.tve.utils

import com.veltavo.luna.LunaSdk
import com.veltavo.luna.templateengine.PageLoadRequest
import com.veltavo.luna.templateengine.PageType
import com.veltavo.luna.templateengine.PageType2
import com.veltavo.tve.deeplink.DeepLinkRouter

object DeepLinkNavigator {
    fun navigateToPage(lunaSDK: LunaSdk,
        id: String,
                       type: PageType2,
                       pageLoadedHookParams: ArrayList<String> = arrayListOf()) {
        navigateToRouteWithType(lunaSDK, id, type, pageLoadedHookParams)
    }

    fun navigateToShow(lunaSDK: LunaSdk,
                       id: String,
                       deepLinker: DeepLinkRouter,
                       pageLoadedHookParams: ArrayList<String>
    ) {
        navigateToPage(lunaSDK, id, PageType2.SHOW, pageLoadedHookParams)
        deepLinker.reset()
    }

    fun navigateToUrl(lunaSDK: LunaSdk,
                      id: String,
                      deepLinker: DeepLinkRouter) {
        // No hook params are passed, so the request carries the default empty list.
        navigateToPage(lunaSDK, id, PageType2.URL)
        deepLinker.reset()
    }
    fun navigateToVideo(lunaSDK: LunaSdk,
        id: String,
                        deepLinker: DeepLinkRouter) {
        // Normalizes the id to a video route: "123" becomes "/video/123", while "/video/123" is
        // kept as is.
        val route = if (id.startsWith("/video/")) id else "/video/$id"
        navigateToRoute(lunaSDK, route)
        deepLinker.reset()
    }

    fun navigateToRoute(lunaSDK: LunaSdk, route: String) {
        lunaSDK.getPageFeature().openPage(
            PageLoadRequest(
                title = route,
                pageType = PageType.Default
            )
        )
    }

    /**
     * The route string becomes the request title, and the type and hook params are sent as
     * route_type and hook_params.
     */
    fun navigateToRouteWithType(lunaSDK: LunaSdk,
        route: String,
              type: PageType2,
                                pageLoadedHookParams: ArrayList<String>
    ) {
        lunaSDK.getPageFeature().openPage(
            PageLoadRequest(
                title = route,
                pageType = PageType.Default,
                route_type = type,
                hook_params = pageLoadedHookParams
            )
        )
    }

}
