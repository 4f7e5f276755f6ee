/*
 * Links a Toolbar to a scrolling RecyclerView. Scroll listeners feed the summed vertical offset
 * into a ToolbarFadeController, and LiveData observers apply its outputs to the toolbar: y
 * position, background alpha and color, and the slide animation. observeToolbar sets up those
 * observers, and attachTo and detach swap the listeners on one list at a time. A second listener
 * follows the focused child, scrolls to it, and shifts the list below the toolbar unless position
 * 0 has focus.
 */
package com.veltavo.tve.presentation.views.toolbar

import android.animation.ObjectAnimator
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.veltavo.common.ContextUtils
import com.veltavo.scitve.R
import com.veltavo.tve.presentation.views.PositionScroller

class ToolbarController(private val toolbar: Toolbar) {

    private val fadeController = ToolbarFadeController()
    private var recyclerView: RecyclerView? = null
    /**
     * A running sum of dy values, seeded by attachTo from the list's current offset.
     */
    var scrollY = 0
    /**
     * updateTranslation sets this to true once position 0 or lower gets focus and to false for any
     * later position.
     */
    var isAtTop = false
    private val visibilityData = MutableLiveData<Boolean>()
    private val fadingThreshold by lazy {
        toolbar.context.resources.getDimension(R.dimen.toolbar_fading_threshold)
    }
    val visibility: LiveData<Boolean> get() = visibilityData
    var smoothScroll = false

    private val shortAnimDuration: Long by lazy {
        toolbar.context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    }
    private val animator: ObjectAnimator by lazy {
        ToolbarAnimator.createSlideAnimator(toolbar, toolbar.y, fadeController::resetPosition)
    }

    private val lifecycleOwner: LifecycleOwner
        get() = ContextUtils.getActivity(toolbar) as LifecycleOwner

    /**
     * A background that is not a ColorDrawable passes a null color and alpha 1 to the fade
     * controller.
     */
    fun observeToolbar(height: Int) {
        val backgroundColor = toolbar.background as? ColorDrawable
        fadeController.initialize(
            fadingThreshold,
            height,
            backgroundColor?.color,
            backgroundColor?.alpha ?: 1
        )
        fadeController.translationYData.observe(lifecycleOwner) {
            toolbar.y = it
        }
        fadeController.visibilityEvents.observe(lifecycleOwner) {
            animateVisibility(it)
        }
        fadeController.hideEvents.observe(lifecycleOwner) {
            // Each hide event cancels a running slide, so the slide does not overwrite the y
            // pushed by translationYData.
            animator.cancel()
        }
        fadeController.alphaData.observe(lifecycleOwner) {
            (toolbar.background as? ColorDrawable)?.alpha = it
        }
        fadeController.backgroundColorEvents.observe(lifecycleOwner) {
            toolbar.background = ColorDrawable(it)
        }
    }

    fun attachTo(content: RecyclerView) {
        recyclerView?.removeOnScrollListener(itemScrollListener)
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView = content
        content?.addOnScrollListener(itemScrollListener)
        content?.addOnScrollListener(scrollListener)
        // Seeds the offset from the new list, reports it as an instant move, and forces the
        // toolbar to show.
        scrollY = content.computeVerticalScrollOffset()
        fadeController.onScrolled(scrollY, true)
        fadeController.show(true)
    }

    /**
     * A position above zero pushes the list down by the toolbar height and keeps the toolbar
     * shown. Otherwise, including RecyclerView.NO_POSITION (-1), the shift is cleared and the
     * toolbar's y is reset to 0.
     */
    private fun updateTranslation(recyclerView: RecyclerView, position: Int) {
        if (position > 0) {
            recyclerView.translationY = toolbar.height.toFloat()
            fadeController.show(true)
            visibilityData.value = true
            isAtTop = false
        } else {
            recyclerView.translationY = 0f
            fadeController.resetPosition()
            visibilityData.value = false
            isAtTop = true
        }
    }

    fun scrollToFocused(
        recyclerView: RecyclerView,
        scroller: PositionScroller,
        focusedPosition: Int?
    ) {
        // A null position does nothing. A negative one, or a focused ConstraintLayout, skips the
        // scroll but still updates the translation.
        focusedPosition?.let { adjustedPosition ->
            if (recyclerView.layoutManager?.focusedChild !is ConstraintLayout &&
                adjustedPosition >= 0
            ) {
                when (recyclerView.layoutManager) {
                    is StaggeredGridLayoutManager ->
                        scroller.scrollTo(
                            recyclerView.layoutManager as StaggeredGridLayoutManager,
                            adjustedPosition
                        )
                    else ->
                        scrollToPosition(recyclerView, scroller, adjustedPosition)
                }
            }
            updateTranslation(recyclerView, adjustedPosition)
        }
    }

    fun detach() {
        recyclerView?.removeOnScrollListener(itemScrollListener)
        recyclerView?.removeOnScrollListener(scrollListener)
        fadeController.resetPosition()
    }

    /**
     * Requests are ignored while a slide is running; instantly sets the duration to 0, so the
     * slide jumps to its end.
     */
    private fun animateVisibility(instantly: Boolean) {
        if (!animator.isRunning) {
            animator.duration = if (instantly) 0 else shortAnimDuration
            animator.setupStartValues()
            animator.start()
        }
    }

    private fun scrollToPosition(
        recyclerView: RecyclerView,
        scroller: PositionScroller,
        position: Int
    ) {
        // The custom scroller is used only when the list is at the top, smoothScroll is on, and
        // the target is past 0; otherwise the RecyclerView's own smooth scroll runs.
        if (isAtTop && smoothScroll && position > 0) {
            recyclerView.layoutManager?.let {
                scroller.scrollTo(it, position)
            }
        } else {
            recyclerView.smoothScrollToPosition(position)
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // For example, dy values of +40 and then -15 from 0 give 25, which is passed on as a
            // non-instant move.
            scrollY += dy
            fadeController.onScrolled(scrollY, false)
        }
    }

    /**
     * Every scroll event re-targets the focused child, so scrolling keeps pulling that item into
     * view; its PositionScroller is created once per controller.
     */
    private val itemScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {

        private val scroller = PositionScroller(toolbar.context)

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Null when no child has focus, and then scrollToFocused does nothing.
            val position = recyclerView.focusedChild?.let { recyclerView.getChildAdapterPosition(it) }
            scrollToFocused(recyclerView, scroller, position)
        }
    }
}
