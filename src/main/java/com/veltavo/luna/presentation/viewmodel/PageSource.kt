package com.veltavo.luna.presentation.viewmodel

import com.veltavo.luna.templateengine.PageLoadRequest

/**
 * Where the current page of a page host comes from: an alias or any other request.
 */
sealed class PageSource(private val request: PageLoadRequest) {
    class Alias(request: PageLoadRequest) : PageSource(request)
    class Default(request: PageLoadRequest) : PageSource(request)

    fun pageLoadRequest(): PageLoadRequest = request
}
