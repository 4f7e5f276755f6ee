/*
 * Turns scroll offsets into toolbar state, published as LiveData and one-shot events. Background
 * alpha rises with the offset up to a threshold, and a growing offset slides the toolbar up by at
 * most its height. A shrinking offset asks for the toolbar to be shown. Only the first initialize
 * call takes effect, and later calls are ignored.
 */
package com.veltavo.tve.presentation.views.toolbar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.veltavo.luna.utils.MutableLiveEvent

class ToolbarFadeController {
    private companion object
    private var previousScroll: Int = 0
    private var isHidden = false
    private var fadingThreshold: Float = 0.0f
    private var originalAlpha: Int = 255
    private var initialized: Boolean = false

    var toolbarHeight: Int = 0
        private set
    private val mutableAlphaData = MutableLiveData(originalAlpha)
    val alphaData: LiveData<Int>
        get() = mutableAlphaData
    val backgroundColorEvents = MutableLiveEvent<Int>()
    val visibilityEvents = MutableLiveEvent<Boolean>()
    val hideEvents = MutableLiveEvent<Unit>()
    private val mutableTranslationYData: MutableLiveData<Float> = MutableLiveData(0f)
    val translationYData: LiveData<Float>
        get() = mutableTranslationYData
    val translationY: Float
        get() = translationYData.value ?: 0f

    fun initialize(fadingThreshold: Float, toolbarHeight: Int, backgroundColor: Int?, originalAlpha: Int) {
        if (initialized) return

        initialized = true
        this.toolbarHeight = toolbarHeight
        this.fadingThreshold = fadingThreshold
        this.originalAlpha = originalAlpha
        backgroundColor?.let {
            // Sets the alpha byte to opaque so the new background is solid, while alphaData
            // carries the fade; updateAlpha(0f) starts it at originalAlpha.
            val solidBackgroundColor = it or 0xFF000000.toInt()
            updateAlpha(0f)
            backgroundColorEvents.setValue(solidBackgroundColor)
        }
    }

    fun resetPosition() {
        mutableTranslationYData.value = 0f
    }

    fun show(instantly: Boolean) {
        if (isHidden) {
            isHidden = false
            visibilityEvents.setValue(instantly)
        }
    }

    /**
     * The alpha is linear from originalAlpha at offset 0 to 255 at the threshold. For example,
     * with originalAlpha 55 and threshold 200, an offset of 100 gives 55 + 0.5 × 200 = 155.
     */
    private fun updateAlpha(currentPageScroll: Float) {
        if (currentPageScroll > fadingThreshold) {
            mutableAlphaData.value = 255
        } else {
            val alpha = originalAlpha + (currentPageScroll / fadingThreshold * (255 - originalAlpha))
            mutableAlphaData.value = alpha.toInt()
        }
    }

    @Synchronized
    fun onScrolled(currentPageScroll: Int, moveInstantly: Boolean) {
        updateAlpha(currentPageScroll.toFloat())

        // Alpha is refreshed even when the offset has not changed; translation and visibility
        // react only to a real change.
        if (currentPageScroll == previousScroll) return

        if (previousScroll < currentPageScroll) {
            isHidden = true
            hideEvents.setValue(Unit)

            // For example, with toolbarHeight 100, a translation of -30 and a scroll from 50 to
            // 150, the result -130 is clamped to -100.
            if (translationY >= -toolbarHeight) {
                mutableTranslationYData.value =
                    (translationY + (previousScroll - currentPageScroll)).let {
                        if (it <= -toolbarHeight) {
                            -toolbarHeight.toFloat()
                        } else {
                            it
                        }
                    }
            }
        } else {
            // Any decrease in the offset shows the toolbar, but show fires an event only if the
            // toolbar was hidden.
            show(moveInstantly)
        }
        previousScroll = currentPageScroll
    }
}
