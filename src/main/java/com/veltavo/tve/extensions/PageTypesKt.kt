/*
 * Page checks compare pageType against fixed identifiers; MY_LIST_PAGE_TYPE is also matched by
 * String.isMyListPage. A component with a null page is never treated as tabbed shows.
 */
package com.veltavo.tve.extensions

import com.veltavo.luna.data.models.Page
import com.veltavo.luna.templateengine.LunaComponent

const val GENERIC_SHOW_BLUEPRINT_PAGE = "generic-show-blueprint-page"

const val MY_LIST_PAGE_TYPE = "my-list-page"
fun Page.isGenericShowBlueprintPage() = pageType == GENERIC_SHOW_BLUEPRINT_PAGE
fun Page.isTabbedShows() = pageType == "tabbed-shows"

/** Whether the component's page is a tabbed shows page. */
fun LunaComponent.isTabbedShows() = page?.isTabbedShows() == true
