/*
 * Describes one selectable label with optional logo images. isSelected, isUserInteraction and
 * elementType are mutable state that callers set, and getLogoUrl chooses which logo URL to show
 * based on focus.
 */
package com.veltavo.tve.ui.components.models

import com.veltavo.luna.data.models.ImageAsset
import com.veltavo.tve.ui.components.utils.ClickElement

data class LabelsModel(
    val name: String,
    val image: ImageAsset? = null,
    val grayScaleLogo: ImageAsset? = null,
    val colorLogo: ImageAsset? = null,
    var isSelected: Boolean = false,
    var isUserInteraction: Boolean = false,
    var elementType: ClickElement = ClickElement.NONE
) {
    // Focused labels show the colour logo, unfocused ones the grayscale logo.
    fun getLogoUrl(hasFocus: Boolean): String? {
        // Returns null when the chosen logo asset is null, with no fallback to the other logo or
        // to image.
        return if (hasFocus) {
            this.colorLogo?.url
        } else {
            this.grayScaleLogo?.url
        }
    }
}
