/*
 * A text view fixed as the red "new" badge.
 */
package com.veltavo.tve.presentation.badge.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.veltavo.scitve.R

/**
 * The "new" badge label of list cards.
 */
class CustomBadgeLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Runs after the XML attributes are applied, so any text or background set in a layout is
     * replaced.
     */
    init {
        text = context.getString(R.string.badge_new)
        setBackgroundResource(R.drawable.bg_badge_red)
    }
}
