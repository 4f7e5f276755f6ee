package com.veltavo.luna.features.navigation

/**
 * Whether the navigation bar is shown expanded, collapsed or hidden.
 */
enum class NavBarState { EXPANDED, COLLAPSED, HIDDEN }

/**
 * Decides which navigation items are shown; by default all are.
 */
interface NavigationFilter {
    fun isVisible(alias: String): Boolean = true
}

/**
 * Keeps the back stack of the pages opened in the main navigation, by alias.
 */
class NavigationController {
    private val stack = ArrayDeque<String>()

    fun push(alias: String) {
        if (stack.lastOrNull() != alias) stack.addLast(alias)
    }

    /** Drops the current page; gives the one to go back to, or null at the root. */
    fun pop(): String? {
        stack.removeLastOrNull()
        return stack.lastOrNull()
    }

    fun current(): String? = stack.lastOrNull()
}
