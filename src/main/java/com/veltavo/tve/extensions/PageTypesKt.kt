package com.veltavo.tve.extensions

import com.veltavo.luna.data.models.Page

const val GENERIC_SHOW_BLUEPRINT_PAGE = "generic-show-blueprint-page"

const val MY_LIST_PAGE_TYPE = "my-list-page"
/**
 * Exact, case-sensitive match on pageType; any other spelling returns false.
 */
fun Page.isGenericShowBlueprintPage() = pageType == GENERIC_SHOW_BLUEPRINT_PAGE
fun Page.isTabbedShows() = pageType == "tabbed-shows"
