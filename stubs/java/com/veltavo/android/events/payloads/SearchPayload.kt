// Stand-in for the events SDK's search payload (com.veltavo.android.events).
package com.veltavo.android.events.payloads

/** Search event kinds. */
open class SearchPayload {
    enum class ActionType { SEARCH_RESULTS, SEARCH_ABANDONED }
}
