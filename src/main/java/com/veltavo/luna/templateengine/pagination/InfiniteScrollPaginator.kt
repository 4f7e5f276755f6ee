/*
 * Decides whether a component's next-page request goes through, passing the component's next-page
 * parameters to the caller's callback with true as the last argument. Immediate requests always
 * pass, while scroll requests pass only for the list's last component.
 */
package com.veltavo.luna.templateengine.pagination

import com.veltavo.luna.templateengine.LunaComponent
import timber.log.Timber

internal class InfiniteScrollPaginator {
    fun requestNextPage(
        lunaComponent: LunaComponent,
        requestType: PaginationRequest.RequestType,
        componentsList: List<LunaComponent>,
        nextPageRequestCallback: (LunaComponent, Map<String, String>, Boolean) -> Unit
    ) {
        val nextPage = lunaComponent.componentData.pagination.nextPageParameters

        // Wrapping the call lets both request types share it, with the same parameters and flag in
        // each.
        val function = {
            nextPageRequestCallback(lunaComponent, nextPage, true)
        }

        when (requestType) {
            is PaginationRequest.RequestType.ImmediateRequest -> function.invoke()
            is PaginationRequest.RequestType.ScrollRequest -> {
                // Only the last component in the list triggers loading the next page
                val lunaComponentId = componentsList.lastOrNull()?.id

                if (lunaComponent.id == lunaComponentId) {
                    function.invoke()
                } else {
                    Timber.d("Infinite scroll pagination request ignored because component is not last element in list.")
                }
            }
        }
    }
}
