package com.veltavo.tve.presentation

/**
 * Where the user started signing in from.
 */
enum class AuthEntryPoint {
    DEFAULT_ROW_ITEM,
    SPLASH_SCREEN,
    MAIN_MENU,
    SHOW_DETAIL,
    WELCOME_SCREEN,
    TV_PROVIDER_SCREEN,
}
