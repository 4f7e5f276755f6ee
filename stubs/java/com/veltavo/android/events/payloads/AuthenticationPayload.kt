// Stand-in for the events SDK's authentication payload (com.veltavo.android.events).
package com.veltavo.android.events.payloads

/** Authentication event kinds. */
open class AuthenticationPayload {
    enum class ActionType { LOGIN, LOGOUT, FORCED_LOGOUT }
}
