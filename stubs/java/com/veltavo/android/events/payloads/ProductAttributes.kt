// Stand-in for the events SDK's product attributes (com.veltavo.android.events).
package com.veltavo.android.events.payloads

/** Describes the product sending events. */
data class ProductAttributes(val name: String = "", val version: String = "")
