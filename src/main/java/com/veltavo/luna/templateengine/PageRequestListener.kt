package com.veltavo.luna.templateengine

/**
 * Opens pages a component asks for, and reloads the current one.
 */
interface PageRequestListener {
    fun requestPage(pageLoadRequest: PageLoadRequest)
    fun refresh()

    /** Reloads the current page, as [refresh] does. */
    fun reloadPage() = refresh()

    fun requestPage() = refresh()

    /** Opens the page of [pageLoadRequest]; a null request opens none. */
    fun onPageRequest(pageLoadRequest: PageLoadRequest?) {
        pageLoadRequest?.let { requestPage(it) }
    }

    /** Stops the page's item requests on their way (next pages of its components). */
    fun cancelRequests()
}
