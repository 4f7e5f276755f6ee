/*
 * Builds the navigation bar entries for search, account settings and sign in from the given
 * context's string and drawable resources, and returns them in that fixed order. Each NavBarItem
 * gets three strings, an icon, a fragment class and a boolean flag. Only the sign-in entry passes
 * false, and it routes to a placeholder fragment.
 */
package com.veltavo.tve.presentation.providers

import android.content.Context
import com.veltavo.luna.features.MainNavigationFeature.NavBarItem
import com.veltavo.scitve.R
import com.veltavo.tve.presentation.fragments.DummyMenuItemFragment
import com.veltavo.tve.presentation.fragments.SearchFragment
import com.veltavo.tve.presentation.fragments.SettingsFragment

/**
 * DefaultMenuItemProvider provides a list of Menu Items.
 */
class DefaultMenuItemProvider : MenuItemProvider {

    /**
     * @param context The context.
     *
     * @return List of @NavBarItem
     */
    override fun createMenuItems(context: Context): List<NavBarItem> {
        // The second and third string slots both take search_title.
        val searchNavItem = NavBarItem(
            context.getString(R.string.search_nav_item),
            context.getString(R.string.search_title),
            context.getString(R.string.search_title),
            R.drawable.ic_search,
            SearchFragment::class.java,
            true
        )

        val accountNavItem = NavBarItem(
            context.getString(R.string.more_nav_item),
            context.getString(R.string.more_title),
            context.getString(R.string.more_title),
            R.drawable.ic_account,
            SettingsFragment::class.java,
            true
        )

        // The sign-in entry reads sign_in_title twice, once here and once inline below, so both of
        // its title slots hold the same text.
        val signAlias = context.getString(R.string.sign_in_alias)
        val signInTitle = context.getString(R.string.sign_in_title)
        val signInNavItem = NavBarItem(
            signAlias,
            signInTitle,
            context.getString(R.string.sign_in_title),
            R.drawable.ic_sign_in,
            DummyMenuItemFragment::class.java,
            false
        )

        // Callers receive the items in this order.
        return listOf(searchNavItem, accountNavItem, signInNavItem)
    }
}
