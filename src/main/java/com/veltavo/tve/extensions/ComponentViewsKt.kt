/*
 * Binds image and text atoms. bindImage picks one of two loading paths. If a load-fail callback
 * and both drawables are set, it builds a Glide request with a listener. If only the drawables are
 * set, it uses the shared placeholder loader. bindLogo shows a logo image and switches to the logo
 * name as text if that image fails.
 */
package com.veltavo.tve.extensions

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.veltavo.tve.presentation.utils.drawableRequestListener
import com.veltavo.tve.ui.components.models.ImageAtomModel
import com.veltavo.tve.ui.components.views.atom.AtomImage
import com.veltavo.tve.ui.components.views.atom.AtomText
import com.veltavo.tve.ui.components.views.loadImageWithPlaceholder

fun bindImage(context: Context, imageView: AtomImage, data: ImageAtomModel) {
    if (data.onImageLoadFail != null) {
        val request = data.placeHolder?.let { placeHolderId ->
            data.errorDrawable?.let { errorDrawableId ->

                val requestListener = drawableRequestListener(data.onImageLoadFail, data.onImageLoadSuccess)

                Glide.with(context)
                        .load(data.imageUrl)
                        .placeholder(placeHolderId)
                        .error(errorDrawableId)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                        .listener(requestListener)
                        .into(imageView)
            }
        }
        // The request is non-null only when both drawable ids were present and Glide was started,
        // so returning here keeps the second path from loading the same image again.
        if (request != null) return
    }

    // If either drawable id is null, this path also does nothing, so no image is requested at all.
    data.placeHolder?.let { placeHolder ->
        data.errorDrawable?.let { errorDrawable ->
            imageView.loadImageWithPlaceholder(
                    imageUrl = data.imageUrl,
                    placeholderDrawable = placeHolder,
                    errorDrawable = errorDrawable,
                    clearImage = data.clearImage
            )
        }
    }
}

fun AtomImage.bindLogo(logoText: AtomText, logoUrl: String, logoName: String?) {
    this.visibility = View.VISIBLE
    // On failure the image is hidden and the name is shown in its place, so one of the two views
    // ends up visible.
    val imageAtomModel = ImageAtomModel(imageUrl = logoUrl,
        onImageLoadFail = {
            this.visibility = View.GONE
            logoText.bindText(logoName)

        })
    this.bind(imageAtomModel)
}

fun AtomText.bindText(name: String?) {
    this.visibility = View.VISIBLE
    this.text = name
}
