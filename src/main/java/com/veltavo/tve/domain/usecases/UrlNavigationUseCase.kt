/*
 * Opens pages through the navigation feature as Link-type page requests. The PageType2 overload
 * maps its type to an identifier type and forwards to the first overload, which builds the
 * request.
 */
package com.veltavo.tve.domain.usecases

import com.veltavo.luna.LunaSdk
import com.veltavo.luna.templateengine.PageIdentifierType
import com.veltavo.luna.templateengine.PageLoadRequest
import com.veltavo.luna.templateengine.PageType
import com.veltavo.luna.templateengine.PageType2

class UrlNavigationUseCase(private val lunaSDK: LunaSdk) {

    fun navigateToUrl(
        url: String,
        type: PageIdentifierType = PageIdentifierType.URL,
        alternateItemId: String? = null
    ) {
        // A null alternate id becomes a one-element list holding an empty string, not an empty
        // list.
        lunaSDK.getNavigationFeature().openPage(
            PageLoadRequest(
                pageName = url,
                pageType = PageType.Link,
                pageIdentifierType = type,
                alternateCollectionItemId = arrayListOf(alternateItemId.orEmpty()),
            )
        )
    }

    /**
     * A url names a page by its URL, an alias by its alias; a show, video or channel by its id.
     */
    fun navigateToUrl(url: String, type: PageType2, alternateItemId: String? = null) {
        // URL and ALIAS map to their matching identifier types, and any other value, such as a
        // show or video, is looked up by id.
        val identifierType = when (type) {
            PageType2.URL -> PageIdentifierType.URL
            PageType2.ALIAS -> PageIdentifierType.ALIAS
            else -> PageIdentifierType.ID
        }
        navigateToUrl(url, identifierType, alternateItemId)
    }
}
