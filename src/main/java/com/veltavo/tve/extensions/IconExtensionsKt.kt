/*
 * Preloads remote icons through Glide with one callback per finished request, and tints image
 * views with a single colour.
 */
package com.veltavo.tve.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import android.content.res.ColorStateList
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Preloads the icons at [urls]; [onLoaded] runs once per icon, loaded or failed.
 */
fun Context.loadIcons(urls: List<String>, onLoaded: () -> Unit) {
    // Each url starts its own request and the callbacks can arrive in any order, so a caller
    // waiting for all icons must count urls.size calls; an empty list never calls onLoaded.
    urls.forEach { url ->
        Glide.with(this).load(url).listener(object : RequestListener<Drawable> {
            // Returning false from either callback lets Glide carry on with its normal handling of
            // the failure or the loaded image.
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, first: Boolean): Boolean {
                onLoaded()
                return false
            }

            override fun onResourceReady(
                resource: Drawable?, model: Any?, target: Target<Drawable>?, source: DataSource?, first: Boolean,
            ): Boolean {
                onLoaded()
                return false
            }
        }).preload()
    }
}

/**
 * Sets the tint as a one-colour state list through ImageViewCompat, so every view state gets the
 * same colour.
 */
fun setTintColor(view: ImageView, color: Int) {
    ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color))
}
