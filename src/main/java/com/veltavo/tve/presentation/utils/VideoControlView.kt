/*
 * Abstract base for the views the accessibility helper drives. It keeps a private focus flag
 * behind overridable accessors and leaves the focus and click reactions to subclasses. It also
 * offers time parsing and a buffering check against the activity's video container.
 */
package com.veltavo.tve.presentation.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.veltavo.common.activity.getContentView
import com.veltavo.common.getActivityOrNull
import com.veltavo.scitve.R
import com.veltavo.tve.ui.components.views.CustomVideoControllerView
import com.veltavo.videoplayer.common.core.PlayerState
import java.util.concurrent.TimeUnit
import kotlin.math.pow

abstract class VideoControlView : View {
    open val type: Int = 0
    private var focused: Boolean = false
    open var onDownKeyPress: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    abstract fun onFocusGained()
    public abstract override fun onFocusLost()
    abstract fun onClick()
    abstract fun onAccessibilityPopulate()

    open fun isFocusActive(): Boolean {
        return focused
    }

    open fun setFocus(focused: Boolean) {
        this.focused = focused
    }

    // Parses colon-separated time text (e.g. "hh:mm:ss") into milliseconds.
    fun parseTimeToMillis(time: CharSequence?): Long {
        var sum = 0.0
        // Parts count right to left in powers of 60, so "01:02:03" gives 3 + 120 + 3600 = 3723 s,
        // or 3,723,000 ms. Null gives 0; a non-integer part, empty text included, throws
        // NumberFormatException.
        time?.trim()?.split(":")?.reversed()?.forEachIndexed { index, value ->
            sum += value.toInt() * 60.0.pow(index).toInt()
        }
        return TimeUnit.SECONDS.toMillis(sum.toLong())
    }

    fun isBuffering(luna: CustomVideoControllerView? = null): Boolean {
        // Uses the given controller, else finds it by id in the activity's content view; no
        // activity, no view or another player state gives false.
        return (luna
            ?: getActivityOrNull()?.getContentView()
                ?.findViewById<CustomVideoControllerView>(R.id.lunaVideoContainer))
            ?.playerState == PlayerState.BUFFERING
    }

    companion object
}
