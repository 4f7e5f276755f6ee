package com.veltavo.luna.data.models

/**
 * A filter a collection offers (e.g. a season picker) with its options.
 */
data class FilterRequest(val id: String, val title: String?, val options: List<FilterOption>)

/** An option of a filter; [parameter] is what is sent to the service. */
data class FilterOption(val id: String, val title: String?, val parameter: String, val isSelected: Boolean = false)
