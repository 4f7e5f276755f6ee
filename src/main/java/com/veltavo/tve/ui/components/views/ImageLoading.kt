/*
 * Loads and preloads remote images with Glide, adding format, quality and width query parameters
 * to every URL before requesting it. On a television the quality is 60, elsewhere 85. The public
 * ImageView loaders can clear the previous request first, set placeholder and error drawables,
 * then start the request inside a ViewEvaluator callback. One variant forwards load success or
 * failure to callbacks.
 */
package com.veltavo.tve.ui.components.views

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.veltavo.luna.utils.ViewEvaluator
import com.veltavo.scitve.R
import com.veltavo.tve.presentation.utils.drawableRequestListener
import com.veltavo.tve.presentation.utils.isTelevision
import com.veltavo.tve.ui.components.models.ListItemModel
import com.veltavo.tve.ui.components.models.VideoCardModel

private fun ImageView.loadImageWithListener(
    imageUrl: String,
    requestOptions: RequestOptions,
    onImageLoadFail: () -> Unit,
    onImageLoadSuccess: (() -> Unit)?
) {
    // Uses the view's current pixel width when the request is built, so the width in the URL
    // matches the view's size at that moment.
    Glide.with(this)
        .load(buildImageUrl(context, imageUrl, width))
        .apply(requestOptions)
        .listener(drawableRequestListener(onImageLoadFail, onImageLoadSuccess))
        .into(this)
}

/**
 * Any model that is not a video card is eligible; a video card is eligible when it is unrestricted
 * or the user has access.
 */
fun BaseModelView<*>.isModelEligible(model: ListItemModel): Boolean =
    model !is VideoCardModel || !model.isRestricted() || model.hasAccess()

private fun buildImageUrl(context: Context, imageUrl: String, pixelWidth: Int) =
    if (context.isTelevision()) appendImageParams(imageUrl, pixelWidth, 60)
    else appendImageParams(imageUrl, pixelWidth)

private fun appendImageParams(imageUrl: String, pixelWidth: Int, quality: Int = 85): String {
    // Any URL not ending in ".png" is requested as jpg. Example: "a.png" at width 300 on a
    // television becomes "a.png?f=png&p=true&q=60&w=300".
    val fileExtension = if (imageUrl.endsWith(".png")) "png" else "jpg"
    return imageUrl + "?f=$fileExtension&p=true&q=$quality&w=$pixelWidth"
}

/**
 * Each URL gets its own preload, built with the same parameters as a later load at the same width,
 * so that load can use the preloaded result.
 */
fun Context.preloadImages(imageUrlList: List<String>, width: Int) {
    imageUrlList.forEach { url ->
        Glide.with(this).load(buildImageUrl(this, url, width)).preload()
    }
}

fun ImageView.loadImageWithPlaceholder(
    imageUrl: String,
    placeholderDrawable: Int = R.drawable.image_placeholder,
    errorDrawable: Int = R.drawable.gradient_fallback,
    clearImage: Boolean = true
) {
    // Clearing cancels any pending load on this view, so a reused view does not briefly show or
    // receive the previous image.
    if (clearImage) Glide.with(this).clear(this)
    val requestOptions = RequestOptions().apply {
        placeholder(placeholderDrawable)
        error(errorDrawable)
    }
    ViewEvaluator(this).evaluate { loadImageInternal(imageUrl, requestOptions) }
}

private fun ImageView.loadImageInternal(imageUrl: String, requestOptions: RequestOptions) {
    Glide.with(this)
        .load(buildImageUrl(context, imageUrl, width))
        .apply(requestOptions)
        .into(this)
}

@Suppress("LongParameterList")
fun ImageView.loadImageWithCallbacksAndPlaceholder(
    imageUrl: String,
    placeholderDrawable: Int = R.drawable.image_placeholder,
    errorDrawable: Int = R.drawable.gradient_fallback,
    onImageLoadFail: () -> Unit,
    onImageLoadSuccess: (() -> Unit)? = null,
    clearImage: Boolean = true
) {
    if (clearImage) Glide.with(this).clear(this)
    val requestOptions = RequestOptions().apply {
        placeholder(placeholderDrawable)
        error(errorDrawable)
    }
    ViewEvaluator(this).evaluate {
        loadImageWithListener(imageUrl, requestOptions, onImageLoadFail, onImageLoadSuccess)
    }
}
