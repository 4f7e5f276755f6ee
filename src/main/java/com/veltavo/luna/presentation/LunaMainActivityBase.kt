package com.veltavo.luna.presentation

import com.veltavo.luna.templateengine.PageLoadRequest

/**
 * The home screen: the side navigation with the service's menu and the app items, and the page of
 * the selected tab.
 */
open class LunaMainActivityBase : BaseActivity() {

    open fun handlePageLoadEvent(pageLoadRequest: PageLoadRequest) {}

    companion object {
        const val EXTRA_TAB = "LunaMainActivityBase.TAB"
    }
}
