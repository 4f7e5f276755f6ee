/*
 * Supplies the fallback page template: it fetches a SimplePageViewModel from the host's view model
 * store and returns an anonymous PageView over it, already initialized.
 */
package com.veltavo.luna.templateengine

import android.view.ViewGroup
import com.veltavo.luna.presentation.pagerenderer.PageFragmentHost
import com.veltavo.luna.presentation.viewmodel.LunaViewModel
import com.veltavo.luna.presentation.viewmodel.SimplePageViewModel
import com.veltavo.luna.templateengine.layoutManager.LayoutManagerProvider
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The page template used when the app registers none: a plain list of the page's components.
 */
class DefaultPageComponent : PageComponent("default") {
    override fun createPage(
        viewContainer: ViewGroup,
        viewModelStoreLifecycleOwnerProvider: PageFragmentHost,
        templateId: String,
        lunaPageLayoutManagerProvider: LayoutManagerProvider?,
    ): PageView {
        val host = viewModelStoreLifecycleOwnerProvider
        // Fetched from the host's store, so page views made for the same host share one
        // SimplePageViewModel instance.
        val viewModel = host.viewModelStoreOwner.getViewModel<SimplePageViewModel>()
        // The view is initialized before it is returned, so its list and page observer exist
        // before the caller loads a page.
        return object : PageView(viewContainer, host.lifecycleOwner, lunaPageLayoutManagerProvider, host.viewModelStoreOwner) {
            override fun viewModel(): LunaViewModel = viewModel
        }.also { it.initialize() }
    }
}
