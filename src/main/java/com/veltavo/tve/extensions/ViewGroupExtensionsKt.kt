/*
 * Drawables are mutated so that tint or alpha changes don't reach other users of the same
 * resource; inflateLayout attaches the layout to this group and returns the group, not the child.
 */
package com.veltavo.tve.extensions

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat

fun ViewGroup.loadMutableDrawable(
    drawableId: Int,
): Drawable? {
    val drawable = ResourcesCompat.getDrawable(resources, drawableId, null)

    return drawable?.mutate()
}

fun ViewGroup.inflateLayout(layoutId: Int): View =
    LayoutInflater.from(context).inflate(
        layoutId,
        this,
    )
