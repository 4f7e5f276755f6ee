/*
 * Extension helpers for TV-style views: they scale views on focus, switch focusability while
 * filling in content descriptions, place a leading icon with fixed padding, draw rounded
 * backgrounds and set message text that can be announced to accessibility services. The list
 * helpers all go through setFocusableWithDescription, so a text view with an empty description
 * gets its text as its description when it is made focusable.
 */
package com.veltavo.tve.extensions

import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.veltavo.scitve.R
import kotlin.math.roundToInt

fun View.animateScale(
    hasFocus: Boolean,
    scaleX: Float = 1.1f,
    scaleY: Float = 1.1f,
) {
    // Focus gained grows the view to the given factors over 150 ms, and focus lost brings it back
    // to 1; the view animator starts on its own without a start call.
    if (hasFocus) {
        this.animate().scaleX(scaleX).scaleY(scaleY).setDuration(150L)
    } else {
        this.animate().scaleX(1f).scaleY(1f).setDuration(150L)
    }
}

fun List<View?>.disableFocusAll() {
    // Null entries are skipped, and no description is passed, so only text views whose description
    // is empty get one.
    this.forEach {
        it?.setFocusableWithDescription(false)
    }
}

fun List<View?>.enableFocusAll() {
    this.forEach {
        it?.setFocusableWithDescription(true)
    }
}

fun View.makeFocusableAndClickable() {
    this.isClickable = true
    this.isFocusable = true
    this.isFocusableInTouchMode = true
}

fun TextView.setLeadingIconWithPadding(
    id: Int,
    sizeRes: Int,
) {
    val leftIcon = ContextCompat.getDrawable(context, id)
    val size = resources.getDimensionPixelSize(sizeRes)
    // setCompoundDrawables draws nothing without bounds, so the icon is first made a size-by-size
    // square; a missing drawable still gets the padding.
    leftIcon?.setBounds(0, 0, size, size)
    this.setCompoundDrawables(leftIcon, null, null, null)
    val paddingRight =
        resources
            .getDimension(R.dimen.hero_padding_no_icon)
            .roundToInt()
    val paddingLeft =
        resources
            .getDimension(R.dimen.hero_padding_left_icon)
            .roundToInt()
    setPadding(paddingLeft, 0, paddingRight, 0)
}

fun TextView.setLeadingIconBounds(
    @DrawableRes id: Int,
) {
    val paddingRight =
        resources
            .getDimension(R.dimen.hero_padding_no_icon)
            .roundToInt()
    val paddingLeft =
        resources
            .getDimension(R.dimen.hero_padding_left_icon)
            .roundToInt()
    // Here the drawable keeps its own intrinsic size, and 0 in the other slots leaves those sides
    // empty.
    this
        .setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0)
    setPadding(paddingLeft, 0, paddingRight, 0)
}

fun View.setFocusableWithDescription(
    value: Boolean,
    contentDescription: String? = null,
) {
    this.isFocusableInTouchMode = value
    this.isFocusable = value
    // An explicit description wins; otherwise a text view whose description is null or empty takes
    // its current text, and an existing description is kept.
    if (contentDescription != null) {
        this.contentDescription = contentDescription
    } else if (this is AppCompatTextView) {
        if (this.contentDescription.isNullOrEmpty()) {
            this.contentDescription = this.text
        }
    }
}

fun View.setClickDelegate(view: View) {
    // A click on this view calls performClick on the target, which fires the target's own click
    // listener.
    setOnClickListener {
        clickView(view, it)
    }
}

private fun clickView(
    view: View,
    it: View?,
) {
    view.performClick()
}

fun View.setRoundedBackground(
    backgroundColor: Int,
    cornerRadius: Float,
) {
    val shape = GradientDrawable()
    shape.shape = GradientDrawable.RECTANGLE
    shape.setColor(backgroundColor)
    shape.cornerRadius = cornerRadius
    background = shape
}

fun AppCompatTextView.setMessage(
    message: String,
    textColor: Int,
    textSize: Float,
) {
    text = message
    setTextColor(textColor)
    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
}

fun AppCompatTextView.setMessageWithAnnouncement(
    message: String,
    textColor: Int,
    textSize: Float,
    delay: Long,
) {
    text = message
    contentDescription = this.text
    setTextColor(textColor)
    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    // A delay of 0 announces at once; any other value, such as 500, posts to the main thread and
    // announces about 500 ms later, reading text at that moment so a newer message set in between
    // is the one spoken.
    if (delay == 0.toLong()) {
        announceForAccessibility(this.text)
    } else {
        Handler(Looper.getMainLooper()).postDelayed(
            {
                this.announceText()
            },
            delay,
        )
    }
}

fun AppCompatTextView.announceText() {
    announceForAccessibility(text)
}

fun List<AppCompatTextView?>.setFocusableTexts(enabled: Boolean) {
    this.forEach {
        it?.setFocusableWithDescription(enabled)
    }
}
