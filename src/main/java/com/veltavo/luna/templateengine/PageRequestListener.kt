package com.veltavo.luna.templateengine

/**
 * Opens pages a component asks for, and reloads the current one.
 */
interface PageRequestListener {
    fun requestPage(pageLoadRequest: PageLoadRequest)
    fun refresh()

    /** Stops the page's item requests on their way (next pages of its components). */
    fun cancelRequests()
}
