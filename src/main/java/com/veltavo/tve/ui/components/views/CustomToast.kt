package com.veltavo.tve.ui.components.views

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.veltavo.scitve.R

/**
 * Toast drawn over the current activity: the message (and call to action) with an optional icon,
 * at the start or the middle of the screen. It hides itself after [DURATION_MS]; onDismiss gets
 * false once it is no longer showing.
 */
class CustomToast(
    private val context: Context,
    private val message: String,
    @DrawableRes private val drawable: Int? = null,
    private val drawablePadding: Int = 0,
    private val callToAction: String? = null,
    private val position: Position = Position.MIDDLE_POSITION,
    private val onDismiss: ((Boolean) -> Unit)? = null,
    private val onShow: (() -> Unit)? = null,
) {
    /** The same toast, with the parameter names the rails use ([text] is the message, [iconImageRes] the icon). */
    constructor(
        context: Context,
        text: String,
        @DrawableRes iconImageRes: Int?,
        position: Position = Position.MIDDLE_POSITION,
        onDismiss: ((Boolean) -> Unit)? = null,
    ) : this(context, message = text, drawable = iconImageRes, position = position, onDismiss = onDismiss)

    enum class Position { START_POSITION, MIDDLE_POSITION }

    private val handler = Handler(Looper.getMainLooper())
    private var view: AppCompatTextView? = null

    fun isShowing(): Boolean = view?.parent != null

    fun show() {
        val content = findActivity(context)?.findViewById<ViewGroup>(android.R.id.content) ?: return
        val toastView = AppCompatTextView(context).apply {
            text = listOfNotNull(message, callToAction).joinToString("\n")
            setTextColor(ContextCompat.getColor(context, R.color.toast_text))
            setBackgroundResource(R.drawable.bg_toast)
            val padding = resources.getDimensionPixelSize(R.dimen.toast_padding)
            setPadding(padding, padding, padding, padding)
            drawable?.let { setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0) }
            compoundDrawablePadding = drawablePadding
        }
        val gravity = if (position == Position.START_POSITION) Gravity.START or Gravity.BOTTOM else Gravity.CENTER
        content.addView(
            toastView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity)
        )
        view = toastView
        onShow?.invoke()
        handler.postDelayed({ dismiss() }, DURATION_MS)
    }

    /** Google TV shows the toast the same way. */
    fun showOnGoogleTv() = show()

    fun dismiss() {
        handler.removeCallbacksAndMessages(null)
        val toastView = view ?: return
        // Posted: a dismiss may come in the middle of a layout pass (a card losing the focus), which must not lose a child.
        toastView.post { (toastView.parent as? ViewGroup)?.removeView(toastView) }
        view = null
        onDismiss?.invoke(false)
    }

    private fun findActivity(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }

    companion object {
        const val DURATION_MS = 3500L
    }
}
