// Stand-in for the events SDK's error payload (com.veltavo.android.events).
package com.veltavo.android.events.payloads

/** Error event kinds and the call-to-action shown with an error. */
open class ErrorPayload {
    enum class ActionType { USER_FACING, INTERNAL }

    data class ErrorCTA(val name: String, val text: String)
}
