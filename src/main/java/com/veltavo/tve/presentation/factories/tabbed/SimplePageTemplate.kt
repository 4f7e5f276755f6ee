/*
 * Creates a page view that inflates the simple page layout into the given container and can
 * preselect a tab from load request extras. createPage prefers the template's own layout manager
 * provider over the one passed in, then builds and initializes SimplePage before returning it. On
 * each load, SimplePage reads a tab index stored as a string in the extras and forwards it to the
 * view model. It then removes that key and lets the base PageView load the page.
 */
package com.veltavo.tve.presentation.factories.tabbed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.veltavo.luna.data.models.Page
import com.veltavo.luna.presentation.pagerenderer.PageFragmentHost
import com.veltavo.luna.presentation.viewmodel.SimplePageViewModel
import com.veltavo.luna.templateengine.PageComponent
import com.veltavo.luna.templateengine.PageLoadRequest
import com.veltavo.luna.templateengine.PageView
import com.veltavo.luna.templateengine.layoutManager.LayoutManagerProvider
import com.veltavo.scitve.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class SimplePageTemplate(
    componentId: String,
    private val customLayoutManagerProvider: LayoutManagerProvider? = null,
) : PageComponent(componentId) {

    override fun createPage(
        viewContainer: ViewGroup,
        viewModelStoreLifecycleOwnerProvider: PageFragmentHost,
        templateId: String,
        lunaPageLayoutManagerProvider: LayoutManagerProvider?,
    ): PageView {
        val lifecycleOwner = viewModelStoreLifecycleOwnerProvider.lifecycleOwner
        // The constructor's provider wins; when both are null, the page gets no layout manager
        // provider.
        val layoutManagerProvider = customLayoutManagerProvider ?: lunaPageLayoutManagerProvider
        val viewModelStore = viewModelStoreLifecycleOwnerProvider.viewModelStoreOwner
        val tabbedPage = SimplePage(
            group = viewContainer,
            pageHost = viewModelStoreLifecycleOwnerProvider,
            lifecycleOwner = lifecycleOwner,
            layoutManagerProvider = layoutManagerProvider,
            viewModelStore = viewModelStore,
        )
        tabbedPage.initialize()
        return tabbedPage
    }

    class SimplePage(
        group: ViewGroup,
        pageHost: PageFragmentHost,
        lifecycleOwner: LifecycleOwner,
        layoutManagerProvider: LayoutManagerProvider?,
        viewModelStore: ViewModelStoreOwner,
    ) : PageView(
        group,
        lifecycleOwner,
        layoutManagerProvider,
        viewModelStore,
    ) {

        companion object {
            const val SELECTED_TAB_INDEX = "SELECTED_TAB_INDEX"
        }

        private val viewModel: Lazy<SimplePageViewModel>

        init {
            LayoutInflater.from(group.context).inflate(R.layout.luna_simple_page, group, true)
            val viewModelStoreOwner = pageHost.viewModelStoreOwner
            // The view model is scoped to the host's store owner and is only created when
            // viewModel() or selectTab first reads it.
            viewModel = viewModelStoreOwner.viewModel<SimplePageViewModel>()
        }

        override fun viewModel(): SimplePageViewModel {
            return viewModel.value
        }

        fun selectTab(tabIndex: Int?) {
            // A null index or -1 leaves the current tab unchanged. For example, extras holding "2"
            // select index 2.
            tabIndex?.takeIf { it != -1 }?.let { viewModel.value.selectTabIndex(it) }
        }

        override fun loadPage(
            pageLoadRequest: PageLoadRequest,
            preFetchedPage: Page?,
            forceWholePageRefresh: Boolean,
        ) {
            (pageLoadRequest.extras[SELECTED_TAB_INDEX] as String?)?.toInt().let {
                // The extra must be a String holding an integer, otherwise the cast or toInt
                // throws. When the key is absent the block still runs, because let follows a
                // nullable result, and selectTab ignores the null.
                selectTab(it)
                // Removing the key means a later load with the same request does not select the
                // tab again.
                pageLoadRequest.extras.remove(SELECTED_TAB_INDEX)
            }
            super.loadPage(pageLoadRequest, preFetchedPage, forceWholePageRefresh)
        }
    }
}
