package com.veltavo.tve.presentation.fragments.utils

import android.content.Context
import com.veltavo.scitve.R

/**
 * Sizes of the page grids: a grid column spans the screen less the start padding of the rails.
 */
object FragmentUtils {
    fun getColumnWidth(context: Context): Int =
        DeviceDimensions.screenWidth(context) - context.resources.getDimensionPixelSize(R.dimen.lb_browse_padding_start)
}
