/*
 * Parses a hex color string into a Compose Color, logging the failure to Timber and returning None
 * when Android cannot parse it.
 */
package com.veltavo.tve.presentation.utils

import androidx.compose.ui.graphics.Color
import arrow.core.Option
import arrow.core.toOption
import timber.log.Timber
import android.graphics.Color as AndroidColor

fun Color.Companion.parseHexColor(hexColor: String): Option<Color> {
    val color = runCatching { Color(AndroidColor.parseColor(hexColor)) }
    color.onFailure { Timber.e(it) }
    return color.getOrNull().toOption()
}
