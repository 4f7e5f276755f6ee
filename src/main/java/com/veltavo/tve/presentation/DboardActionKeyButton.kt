package com.veltavo.tve.presentation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageButton

/**
 * A search keyboard action key (Delete, Clear, Space): it shows its word, the label that
 * SearchKeyboardAdapter gives it as its content description, in place of its icon.
 */
class DboardActionKeyButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageButton(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawText(contentDescription?.toString().orEmpty(), width / 2f, (height - paint.ascent() - paint.descent()) / 2, paint)
    }
}
