package com.veltavo.tve.ui.components.views.atom

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.veltavo.tve.ui.components.models.ImageAtomModel

/**
 * Image atom: an image view that loads the url of an [ImageAtomModel] with Glide, showing its
 * placeholder while loading and its error drawable on failure, and reporting the result.
 */
open class AtomImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** [bindModel] by the name the cards call it. */
    fun setModel(model: ImageAtomModel) = bindModel(model)

    fun bindModel(model: ImageAtomModel) {
        model.onClicked?.let { onClicked -> setOnClickListener { onClicked() } }
        if (model.clearImage) Glide.with(this).clear(this)
        var request = Glide.with(this).load(model.imageUrl)
        model.placeHolder?.let { request = request.placeholder(it) }
        model.errorDrawable?.let { request = request.error(it) }
        model.cornerRadius?.takeIf { it > 0 }?.let { request = request.transform(CenterCrop(), RoundedCorners(it)) }
        request.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                glideModel: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                model.onImageLoadFail?.invoke()
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                glideModel: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                model.onImageLoadSuccess?.invoke()
                return false
            }
        }).into(this)
    }
}
