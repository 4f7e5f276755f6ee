// Stand-in for the events SDK's user profile payload base (com.veltavo.android.events).
package com.veltavo.android.events.payloads.base

/** A user profile entry switched on or off. */
open class UserProfilePayloadBase {
    enum class ActionType { ON, OFF }
}
