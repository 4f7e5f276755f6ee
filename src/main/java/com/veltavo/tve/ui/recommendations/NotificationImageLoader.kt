/*
 * Adapts a bitmap callback: invoking the object with a loaded bitmap calls onBitmapLoaded, which
 * subclasses override to use the image.
 */
package com.veltavo.tve.ui.recommendations

import android.content.Context
import android.graphics.Bitmap
import com.veltavo.tve.ui.components.models.ComponentModel
import timber.log.Timber

/**
 * Receives the image bitmap loaded for a recommended item.
 */
open class NotificationImageLoader(
    protected val mHomeRowItem: ComponentModel?,
    context: Context,
) : (Bitmap) -> Unit {

    /**
     * Lets the object be passed wherever a (Bitmap) -> Unit callback is expected.
     */
    override fun invoke(imageBitmap: Bitmap) = onBitmapLoaded(imageBitmap)

    open fun onBitmapLoaded(imageBitmap: Bitmap) {
        // The default only logs, and a null item logs a null title.
        Timber.d("Recommendation image loaded for %s", mHomeRowItem?.title)
    }
}
