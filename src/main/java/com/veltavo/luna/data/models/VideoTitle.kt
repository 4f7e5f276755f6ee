package com.veltavo.luna.data.models

/**
 * A video's title: the raw text the service gives, or none.
 */
sealed class VideoTitle {
    class Raw(private val raw: String) : VideoTitle() {
        fun raw(): String = raw
    }

    object None : VideoTitle()
}
