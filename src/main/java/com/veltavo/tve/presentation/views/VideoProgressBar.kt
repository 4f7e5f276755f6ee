/*
 * Shows playback progress bound from a VideoProgressBarModel. On each bind it applies the XML tint
 * attributes, hides the bar at zero progress, and tints the progress layer by live state. Tinting
 * goes from the ProgressBar's progress drawable, when that is a LayerDrawable, to its background
 * or progress layer. binding is assigned only in getBindingView, so that must run before
 * bindModel.
 */
package com.veltavo.tve.presentation.views

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.content.res.getColorOrThrow
import com.veltavo.scitve.R
import com.veltavo.tve.ResourceStyleables
import com.veltavo.tve.databinding.AtomVideoProgressBarBinding
import com.veltavo.tve.ui.components.views.ClickableModelView
import kotlin.random.Random

class VideoProgressBar @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    private val defStyleAttr: Int = 0
) :
    ClickableModelView<VideoProgressBarModel>(context, attrs, defStyleAttr) {

    override fun bindModel(model: VideoProgressBarModel) {
        applyStyledAttributes()

        // INVISIBLE rather than GONE, so a zero-progress bar still keeps its layout space.
        visibility = if (model.progress == 0) INVISIBLE else VISIBLE

        setAtomVideoProgressBar(model)
    }

    override fun getBindingView(): View {
        binding = AtomVideoProgressBarBinding.inflate(LayoutInflater.from(context), this, false)
        return binding.root
    }

    lateinit var binding: AtomVideoProgressBarBinding

    private fun setAtomVideoProgressBar(data: VideoProgressBarModel) {
        with(binding.progressBar) {
            progress = data.progress

            // This model color replaces any progress tint that applyStyledAttributes applied from
            // attribute index 1 earlier in the same bind.
            if (data.isLive) {
                tintProgressLayer(
                    this,
                    ContextCompat.getColor(context, R.color.player_live_label_background)
                )
            } else {
                tintProgressLayer(
                    this,
                    ContextCompat.getColor(context, R.color.neutral_10)
                )
            }
        }
    }

    /**
     * Runs on every bind rather than once at construction; index 1 tints the progress layer and
     * index 0 tints the background layer.
     */
    private fun applyStyledAttributes() {
        val attributes = context.obtainStyledAttributes(
            attrs,
            ResourceStyleables.VideoProgressBar,
            defStyleAttr,
            0
        )
        // Each color read has its own try, so a missing progress color does not skip the
        // background color.
        try {
            attributes.getColorOrThrow(1).let { color ->
                tintProgressLayer(binding.progressBar, color)
            }
        } catch (_: Throwable) {
            // attribute not set, keep the default progress tint
        }
        try {
            attributes.getColorOrThrow(0).let { color ->
                tintBackgroundLayer(binding.progressBar, color)
            }
        } catch (_: Throwable) {
            // attribute not set, keep the default background tint
        }
        attributes.recycle()

        // Only in the layout editor preview; nextInt's upper bound is exclusive, so the value is 0
        // to 100.
        if (isInEditMode) {
            binding.progressBar.progress = Random(System.currentTimeMillis()).nextInt(0, 101)
        }
    }

    private fun tintDrawable(drawable: Drawable, @ColorInt color: Int) {
        // API 29 and up use BlendModeColorFilter with SRC_IN, and older versions use the
        // deprecated PorterDuff SRC_ATOP filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_IN)
        } else {
            @Suppress("DEPRECATION")
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * Returns null and tints nothing when the drawable is null or has no layer with that id.
     */
    private fun tintLayerDrawable(layerDrawable: LayerDrawable?, id: Int, @ColorInt color: Int): Unit? {
        return layerDrawable?.findDrawableByLayerId(id)?.let { drawable ->
            tintDrawable(drawable, color)
        }
    }

    /**
     * Does nothing unless the progress drawable is a LayerDrawable.
     */
    private fun tintBackgroundLayer(progressBar: ProgressBar?, @ColorInt color: Int) {
        (progressBar?.progressDrawable as? LayerDrawable)?.let { drawable ->
            tintLayerDrawable(drawable, android.R.id.background, color)
        }
    }

    private fun tintProgressLayer(progressBar: ProgressBar?, @ColorInt color: Int) {
        (progressBar?.progressDrawable as? LayerDrawable)?.let { drawable ->
            tintLayerDrawable(drawable, android.R.id.progress, color)
        }
    }
}
