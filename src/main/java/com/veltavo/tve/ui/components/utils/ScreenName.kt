package com.veltavo.tve.ui.components.utils

/**
 * Screen names sent with screen events; value is the name as reported.
 */
enum class ScreenName(val value: String) {
    ACCOUNT("account"),
    ACTIVATION("activation"),
    CHANNEL("channel"),
    CMP_LIGHT("cmp-light"),
    EXITMODAL("exit-modal"),
    HOME("home"),
    SIGNINSUCCESS("sign-in-success"),
    SPLASH("splash"),
    VIDEO("video"),
    WELCOME("welcome");

    /** The tag of the screen's fragment: its name. */
    val path: String get() = value

    fun value(): String = value
}
