package com.veltavo.luna.templateengine

/**
 * Opens pages a component asks for, and reloads the current one.
 */
interface PageRequestListener {
    fun requestPage(pageLoadRequest: PageLoadRequest)
    fun refresh()
}
