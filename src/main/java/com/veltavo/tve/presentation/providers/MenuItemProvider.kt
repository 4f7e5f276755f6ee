package com.veltavo.tve.presentation.providers

import android.content.Context
import com.veltavo.luna.features.MainNavigationFeature.NavBarItem

/**
 * MenuItemProvider provides a list of @NavBarItem
 */
interface MenuItemProvider {
    /**
     * @param context The context.
     *
     * @return List of @NavBarItem
     */
    fun createMenuItems(context: Context): List<NavBarItem>
}
