package com.veltavo.luna.presentation.interfaces

/**
 * An activity told when a navigation item has been chosen.
 */
interface NavBarListener {
    fun setNavBarItemSelected(selected: Boolean)
}
