// Stand-in for the events SDK's access type (com.veltavo.android.events).
package com.veltavo.android.events.payloads.enums

/** Whether the user may open a piece of content. */
enum class AccessType { ACCESSIBLE, LOCKED }
