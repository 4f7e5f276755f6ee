package com.veltavo.luna.templateengine

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.veltavo.luna.data.models.Page
import com.veltavo.luna.templateengine.layoutManager.LayoutManagerProvider

/**
 * The view of a page: it loads the page through its view model and shows its components.
 */
abstract class PageView(
    val group: ViewGroup,
    val lifecycleOwner: LifecycleOwner,
    val layoutManagerProvider: LayoutManagerProvider?,
    val viewModelStore: ViewModelStoreOwner,
) {
    open fun loadPage(pageLoadRequest: PageLoadRequest, preFetchedPage: Page?, forceWholePageRefresh: Boolean) {}
}
