package com.veltavo.tve.ui.components.models

import com.veltavo.scitve.R

/**
 * The callbacks take part in equals, so models holding different lambda instances compare unequal.
 */
data class ImageAtomModel(
    val imageUrl: String,
    var onClicked: (() -> Unit)? = null,
    val cornerRadius: Int? = null,
    val placeHolder: Int? = R.drawable.tve_image_placeholder,
    val errorDrawable: Int? = R.drawable.tve_image_placeholder,
    val onImageLoadFail: (() -> Unit)? = null,
    val onImageLoadSuccess: (() -> Unit)? = null,
    val clearImage: Boolean = true
) {
    /** A model of the image at [url], its corners rounded by [cornerRadius] (a url and an Int given by position). */
    constructor(url: String, cornerRadius: Int) : this(imageUrl = url, cornerRadius = cornerRadius)
}

/** A model with [placeholderRes] as its placeholder (the name the hero gives it, and calls it by). */
fun ImageAtomModel(imageUrl: String, placeholderRes: Int?) = ImageAtomModel(imageUrl, placeHolder = placeholderRes)
