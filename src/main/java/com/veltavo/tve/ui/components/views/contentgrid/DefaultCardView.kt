package com.veltavo.tve.ui.components.views.contentgrid

import android.content.Context
import android.widget.FrameLayout

/**
 * The card of a rail whose template has no card of its own: an empty card that nothing binds.
 */
class DefaultCardView(context: Context) : FrameLayout(context)
