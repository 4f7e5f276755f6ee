/*
 * Creates a tabbed page view whose content uses a grid layout on television and on tablets. While
 * a forced refresh is loading, it hides the page list behind a progress bar. createPage prefers
 * the template's own layout manager provider, builds and initializes TabbedPage, then switches to
 * the grid when the hosting activity is a tablet. On a non-television forced refresh, TabbedPage
 * shows the progress bar through the template's setLoadingState. It also observes the page live
 * data so that the next page emission restores the list.
 */
package com.veltavo.tve.presentation.factories.tabbed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import com.veltavo.common.ContextUtils
import com.veltavo.luna.data.models.Page
import com.veltavo.luna.presentation.pagerenderer.PageFragmentHost
import com.veltavo.luna.presentation.viewmodel.TabbedPageViewModel
import com.veltavo.luna.templateengine.PageComponent
import com.veltavo.luna.templateengine.PageLoadRequest
import com.veltavo.luna.templateengine.PageView
import com.veltavo.luna.templateengine.layoutManager.LayoutManagerProvider
import com.veltavo.scitve.R
import com.veltavo.tve.presentation.utils.isTelevision
import org.koin.androidx.viewmodel.ext.android.viewModel

class TabbedPageTemplate(
    componentId: String,
    private val customLayoutManagerProvider: LayoutManagerProvider?,
) : PageComponent(componentId) {

    override fun createPage(
        viewContainer: ViewGroup,
        viewModelStoreLifecycleOwnerProvider: PageFragmentHost,
        templateId: String,
        lunaPageLayoutManagerProvider: LayoutManagerProvider?,
    ): PageView {
        val lifecycleOwner = viewModelStoreLifecycleOwnerProvider.lifecycleOwner
        val layoutManagerProvider = customLayoutManagerProvider ?: lunaPageLayoutManagerProvider
        val viewModelStore = viewModelStoreLifecycleOwnerProvider.viewModelStoreOwner
        val tabbedPage = TabbedPage(
            pageHost = viewModelStoreLifecycleOwnerProvider,
            group = viewContainer,
            template = this,
            lifecycleOwner = lifecycleOwner,
            layoutManagerProvider = layoutManagerProvider,
            viewModelStore = viewModelStore,
        )
        tabbedPage.initialize()
        // When no activity can be found from the container, the tablet check is skipped and the
        // layout stays as init set it.
        ContextUtils.findActivity(viewContainer)?.let {
            if (ContextUtils.isActivityTablet(it)) {
                tabbedPage.setUpLayout()
            }
        }
        return tabbedPage
    }

    class TabbedPage(
        private val pageHost: PageFragmentHost,
        private val group: ViewGroup,
        private val template: TabbedPageTemplate,
        lifecycleOwner: LifecycleOwner,
        layoutManagerProvider: LayoutManagerProvider?,
        viewModelStore: ViewModelStoreOwner,
    ) : PageView(
        group,
        lifecycleOwner,
        layoutManagerProvider,
        viewModelStore,
    ) {
        /**
         * Lazily resolved from the host's store owner; init reads it at construction only on
         * television.
         */
        private val viewModel: Lazy<TabbedPageViewModel> =
            pageHost.viewModelStoreOwner.viewModel<TabbedPageViewModel>()

        /**
         * Any page emission, including null, ends the loading state. The observer stays registered
         * afterwards, so later emissions reset the same visibility again.
         */
        private val loadingObserver = Observer<Any?> {
            template.setLoadingState(group, false)
        }

        init {
            LayoutInflater.from(group.context).inflate(R.layout.luna_tabbed_page, group, true)
            if (group.context.isTelevision()) {
                viewModel.value.contentLayout().setLayout("content-grid")
            }
        }

        override fun viewModel(): TabbedPageViewModel {
            return viewModel.value
        }

        /** On a tablet the tab content is shown as a grid too. */
        fun setUpLayout() {
            viewModel.value.contentLayout().setLayout("content-grid")
        }

        override fun loadPage(
            pageLoadRequest: PageLoadRequest,
            preFetchedPage: Page?,
            forceWholePageRefresh: Boolean,
        ) {
            // Television pages and loads without a forced refresh skip the loading state, so only
            // a forced refresh on a phone or tablet shows the progress bar.
            if (group.context.isTelevision().not() && forceWholePageRefresh) {
                // Show the progress bar until the refreshed page arrives.
                pageLiveData.removeObserver(loadingObserver)
                pageLiveData.observe(pageHost.lifecycleOwner, loadingObserver)
                // A page already held by the live data can be delivered to the newly added
                // observer at once. Setting the loading state after observing keeps that delivery
                // from hiding the progress bar before the refresh starts.
                template.setLoadingState(group, true)
            }
            super.loadPage(pageLoadRequest, preFetchedPage, forceWholePageRefresh)
        }
    }

    private fun setLoadingState(viewContainer: ViewGroup, isLoading: Boolean) {
        // Both views must exist in the container, or the assertion throws. The visibilities are
        // set opposite to each other, so only one of the list and the progress bar is visible.
        val pageRecycler = viewContainer.findViewById<View>(R.id.pageRecycler)!!
        pageRecycler.visibility = if (isLoading) View.GONE else View.VISIBLE
        val progressBar = viewContainer.findViewById<View>(R.id.progressBar)!!
        progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
