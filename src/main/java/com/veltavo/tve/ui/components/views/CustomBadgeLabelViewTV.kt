package com.veltavo.tve.ui.components.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.veltavo.scitve.R

/**
 * The "new" badge label of TV cards.
 */
class CustomBadgeLabelViewTV @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        reset()
    }

    /** Puts back the default label and background. */
    fun reset() {
        text = context.getString(R.string.badge_new)
        setBackgroundResource(R.drawable.bg_badge_red)
    }
}
