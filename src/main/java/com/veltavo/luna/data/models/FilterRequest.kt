package com.veltavo.luna.data.models

/**
 * A filter a collection offers (e.g. a season picker) with its options.
 */
data class Filter(val id: String, val title: String?, val options: List<FilterOption>)

/** An option of a filter; [parameter] is what is sent to the service, [value] what it filters on. */
data class FilterOption(
    val id: String,
    val name: String,
    val value: String,
    val parameter: String,
    val isSelected: Boolean = false,
    val images: List<ImageAsset>? = null,
)

/** A request for a collection's items filtered by [query]: `key=value` parameters separated by commas. */
data class FilterRequest(val query: String) {
    fun parameters(): Map<String, String> =
        query.split(",").filter { it.contains("=") }.associate { it.substringBefore("=") to it.substringAfter("=") }
}
