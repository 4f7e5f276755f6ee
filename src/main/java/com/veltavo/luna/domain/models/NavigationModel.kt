package com.veltavo.luna.domain.models

import androidx.fragment.app.Fragment

/**
 * An item of the main navigation: a page of the service's menu ([PageItem]) or an app item
 * ([DomainNavBarItem]).
 */
interface NavigationModel {
    val alias: String
    val title: String
}

/** An app navigation item that opens [destination]. */
data class DomainNavBarItem(
    override val alias: String,
    override val title: String,
    val name: String,
    val icon: Int,
    val destination: Class<out Fragment>,
    val showToolbar: Boolean,
) : NavigationModel

/** A page of the service's menu; [url] is the route it opens. */
class PageItem(
    override val alias: String,
    override val title: String,
    val url: String,
) : NavigationModel {
    private var selected = false

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    fun isSelected(): Boolean = selected
}

/** The page item's [PageItem.alias], as Java-style callers ask for it. */
fun PageItem.getAlias(): String = alias
