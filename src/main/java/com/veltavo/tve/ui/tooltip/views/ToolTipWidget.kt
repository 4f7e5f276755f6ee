package com.veltavo.tve.ui.tooltip.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * The tooltip bubble: shows a hint text and hides again; a persistent tooltip also announces its
 * text to accessibility services.
 */
class ToolTipWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun updateText(text: String) {
        this.text = text
    }

    fun show(isPersistent: Boolean) {
        visibility = View.VISIBLE
        if (isPersistent) announceForAccessibility(text)
    }

    fun hide() {
        visibility = View.GONE
    }
}
