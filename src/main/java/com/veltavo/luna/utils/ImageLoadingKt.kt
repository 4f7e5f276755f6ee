package com.veltavo.luna.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Loads an image into the view: the one at [url] (with [placeholder] while it loads and on error),
 * else the drawable [resourceId]. [requestOptions] CIRCLE crops it to a circle.
 */
fun ImageView.load(
    url: String? = null,
    placeholder: Int = 0,
    resourceId: Int = 0,
    requestOptions: ImageRequestOptions = ImageRequestOptions.DEFAULT
) {
    val options = if (requestOptions == ImageRequestOptions.CIRCLE) RequestOptions.circleCropTransform() else RequestOptions()
    val request = if (url != null) Glide.with(this).load(url) else Glide.with(this).load(resourceId)
    request.apply(if (placeholder != 0) options.placeholder(placeholder).error(placeholder) else options).into(this)
}
