package com.veltavo.luna.templateengine

import android.view.ViewGroup
import com.veltavo.luna.presentation.pagerenderer.PageFragmentHost
import com.veltavo.luna.templateengine.layoutManager.LayoutManagerProvider

/**
 * Makes the view of a page template ([componentId] names the template).
 */
abstract class PageComponent(val componentId: String) {
    abstract fun createPage(
        viewContainer: ViewGroup,
        viewModelStoreLifecycleOwnerProvider: PageFragmentHost,
        templateId: String,
        lunaPageLayoutManagerProvider: LayoutManagerProvider?,
    ): PageView

    /** Makes the page view inside [viewContainer] for the page at [url], from this template ([componentId]). */
    fun createView(viewContainer: ViewGroup?, host: PageFragmentHost, url: String): PageView? =
        viewContainer?.let { createPage(it, host, componentId, null) }
}
