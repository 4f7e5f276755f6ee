/*
 * Carries the tab index to switch to and whether to recreate the root.
 */
package com.veltavo.luna.features

data class MainNavigationTabSwitchParams(
    val index: Int,
    val recreateRoot: Boolean
)
