// Stand-in for the events SDK's client attributes (com.veltavo.android.events).
package com.veltavo.android.events.payloads

/** Describes the client sending events. */
data class ClientAttributes(val deviceName: String = "", val osVersion: String = "")
