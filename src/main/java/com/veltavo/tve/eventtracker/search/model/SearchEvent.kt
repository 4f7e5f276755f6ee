package com.veltavo.tve.eventtracker.search.model

import com.veltavo.android.events.payloads.SearchPayload.ActionType

/**
 * A search query with its result count, the page reached and the results; abandoned searches carry
 * SEARCH_ABANDONED.
 */
data class SearchEvent(
    val query: String,
    val totalCount: Int,
    val pageCount: Int,
    val searchResults: List<Any>? = null,
    val actionType: ActionType = ActionType.SEARCH_RESULTS,
) : SearchPayload
