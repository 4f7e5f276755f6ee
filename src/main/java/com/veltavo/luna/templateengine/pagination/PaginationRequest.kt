package com.veltavo.luna.templateengine.pagination

import com.veltavo.luna.templateengine.LunaComponent

/**
 * A request for the next page of a component's items.
 */
data class PaginationRequest(val componentId: String, val requestType: RequestType) {
    sealed class RequestType {
        /** Asked for at once (a "load more" card). */
        object ImmediateRequest : RequestType()

        /** Asked for because the list scrolled near its end. */
        object ScrollRequest : RequestType()
    }
}

/** Loads the next page of a component's items. */
fun interface PaginationRequester {
    fun requestPage(component: LunaComponent, requestType: PaginationRequest.RequestType)
}

/** Told that a component wants its next page. */
fun interface PaginationListener {
    fun onPageRequest(componentId: String, requestType: PaginationRequest.RequestType)
}
