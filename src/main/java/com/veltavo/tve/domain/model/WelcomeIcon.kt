package com.veltavo.tve.domain.model

import androidx.annotation.DrawableRes

/**
 * An icon of the welcome screen: a bundled drawable or an image loaded from a URL.
 */
sealed class IconContent {
    data class Resource(@DrawableRes val id: Int) : IconContent()
    data class TextIconContent(val url: String) : IconContent() {
        /** The [url] under the name the splash screen reads. */
        val text: String get() = url
    }
}

/**
 * A network icon of the welcome screen with its accessibility label.
 */
data class WelcomeIcon(val label: String, val mainContent: IconContent) {
    /** The [mainContent] under the name the splash screen reads. */
    val content: IconContent get() = mainContent
}
