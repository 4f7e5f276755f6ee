/*
 * Inflates the shimmer_rail placeholder layout into itself once, at construction, so it can show
 * before any rail data arrives.
 */
package com.veltavo.tve.ui.components.views.contentgrid

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.veltavo.scitve.R

/**
 * Placeholder cards shown while a rail loads.
 */
class RailLoadingShimmer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.shimmer_rail, this, true)
    }
}
