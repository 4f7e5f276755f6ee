/*
 * Hosts a view flipper that shows one child layout per item. A PlaceHolderModel gets the progress
 * spinner; a VideoCardModel gets the up-next text, the large highlight or the mini highlight.
 * bindModel picks the child by the ordinal of HighlightLayoutPosition and binds the model into it.
 * Outside the up-next case, it also wires a click that reports the model to
 * onTabbedItemClickListener. For large highlights, a PageRefreshScheduler is scheduled at the
 * item's start date and cancelled when the view leaves the window; the scheduler exists only when
 * a pageRequestListener is given.
 */
package com.veltavo.tve.ui.components.views.tabbed.content.highlight.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.veltavo.common.getActivity
import com.veltavo.luna.templateengine.PageRequestListener
import com.veltavo.scitve.R
import com.veltavo.tve.databinding.BaseHighlightWidgetTvBinding
import com.veltavo.tve.ui.components.factories.tabbed.content.ContentItemListener
import com.veltavo.tve.ui.components.models.ComponentModel2
import com.veltavo.tve.ui.components.models.PlaceHolderModel
import com.veltavo.tve.ui.components.models.VideoCardModel
import com.veltavo.tve.ui.components.views.BaseModelView
import com.veltavo.tve.utils.ClickInteractionHelper
import com.veltavo.tve.utils.PageRefreshScheduler
import com.veltavo.tve.utils.isLessThanTV7

internal class LiveHighlightWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val lifecycleOwner: LifecycleOwner? = null,
    private val onTabbedItemClickListener: ContentItemListener<ComponentModel2>? = null,
    private val pageRequestListener: PageRequestListener? = null
) : BaseModelView<ComponentModel2>(context, attrs, defStyleAttr) {

    /**
     * Computed once, on first read, and reused for every later bind.
     */
    private val focusDelegate = lazy { context.isLessThanTV7() }
    private val isFocusEnabled by focusDelegate
    private lateinit var binding: BaseHighlightWidgetTvBinding

    /**
     * Null when no pageRequestListener was passed, which turns both scheduling and cancellation
     * into no-ops.
     */
    private val progressTracker = pageRequestListener?.let {
        PageRefreshScheduler(it)
    }

    override fun getBindingView(): View {
        binding = BaseHighlightWidgetTvBinding.inflate(
            LayoutInflater.from(context), this, false
        )
        return binding.root
    }

    private fun getRailFocus() {
        // Pulls focus to this widget only when the activity's current focus is on neither
        // highlight layout; with no focused view, nothing happens. post defers requestFocus until
        // the current layout pass has finished.
        this@LiveHighlightWidget.getActivity()?.currentFocus?.let {
            if (it.id != R.id.lyt_highlight_large && it.id != R.id.lyt_highlight_mini) {
                binding.liveLayout.post { requestFocus() }
            }
        }
    }

    override fun bindModel(model: ComponentModel2) {
        binding.flipper.visibility = View.VISIBLE
        // Any other model type leaves the flipper visible but showing whichever child it had
        // before.
        when (model) {
            is VideoCardModel -> bindVideo(model)
            is PlaceHolderModel -> bindLivePage(model)
        }
    }

    private fun bindLivePage(model: PlaceHolderModel) = with(binding) {
        // displayedChild takes the enum ordinal, so the order of HighlightLayoutPosition has to
        // match the flipper's child order in the layout.
        flipper.displayedChild =
            HighlightLayoutPosition.LIVE_PAGE_PROGRESS_BAR_LAYOUT_POSITION.ordinal
        // Focus is requested in a post so that it runs after the flipper has switched to the
        // spinner.
        progressSpinner.post { progressSpinner.requestFocus() }
    }

    private fun bindVideo(model: VideoCardModel) = with(binding) {
        when {
            model.isUpNextVisible -> {
                flipper.displayedChild =
                    HighlightLayoutPosition.LIVE_PAGE_UP_NEXT_TEXT_LAYOUT_POSITION.ordinal
                upNextText.bindModel(model)
                upNextText.isFocusable = isFocusEnabled
                upNextText.isFocusableInTouchMode = isFocusEnabled
                upNextText.bindModel(model)
                // Returning here skips bindClickListener, so up-next items get no click handler.
                return@with
            }

            model.isHighlightLarge -> {
                flipper.displayedChild =
                    HighlightLayoutPosition.LIVE_PAGE_HIGHLIGHT_LARGE_LAYOUT_POSITION.ordinal
                model.startDate()?.let {
                    // Schedules a page refresh at the item's start time; this does nothing when
                    // progressTracker is null.
                    progressTracker?.scheduleRefresh(it.time)
                }
                getRailFocus()
                liveLayout.bindModel(model)
            }

            else -> {
                flipper.displayedChild =
                    HighlightLayoutPosition.LIVE_PAGE_HIGHLIGHT_MINI_LAYOUT_POSITION.ordinal
                upNextLayout.bindModel(model)
            }
        }
        bindClickListener(model)
    }

    private fun bindClickListener(videoModel: VideoCardModel) {
        ClickInteractionHelper.registerLifecycle(lifecycleOwner)
        binding.liveLayout.setOnClickListener {
            // Each click reports the bound model with position 0.
            onTabbedItemClickListener?.onItemSelected(videoModel, 0)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels any pending refresh so it cannot fire for a detached view.
        progressTracker?.cancelScheduledRefresh()
    }

    fun cancelPageRequest() {
        // Does nothing when no listener was supplied.
        pageRequestListener?.cancelRequests()
    }
}
