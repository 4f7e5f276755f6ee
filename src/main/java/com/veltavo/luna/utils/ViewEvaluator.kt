package com.veltavo.luna.utils

import android.view.View
import androidx.core.view.doOnLayout

/**
 * Runs a block once the view has been laid out (its size is known).
 */
class ViewEvaluator(private val view: View) {
    fun evaluate(block: () -> Unit) = view.doOnLayout { block() }
}

/** Image loading options. */
enum class ImageRequestOptions { DEFAULT, CIRCLE }
