package com.veltavo.luna.analytics

/**
 * Extra values sent with a page view.
 */
data class PageViewPayload(val values: Map<String, String> = emptyMap())
