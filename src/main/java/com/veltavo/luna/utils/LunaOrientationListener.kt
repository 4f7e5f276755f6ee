package com.veltavo.luna.utils

/**
 * Listens to device orientation changes.
 */
class LunaOrientationListener {
    enum class Orientation { PORTRAIT, LANDSCAPE }
}
