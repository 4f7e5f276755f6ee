/*
 * Shows a placeholder card in a Leanback row when there are no shows or episodes to list. The
 * presenter creates a transparent NoShowsCardView, which inflates the given layout, picks its
 * message and stretches it to the screen width. On each bind, the two text views get their
 * focusable state first from whether the device is a tablet, then from each later value of the
 * accessibility LiveData, observed against the supplied lifecycle owner.
 */
package com.veltavo.tve.ui.components.factories.contentgrid

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter
import androidx.lifecycle.LifecycleOwner
import com.veltavo.scitve.R
import com.veltavo.tve.extensions.setFocusableTexts
import com.veltavo.tve.presentation.fragments.utils.DeviceDimensions
import com.veltavo.tve.television.presentation.viewmodels.AccessibilityViewModel
import com.veltavo.tve.utils.DeviceUtils
import org.koin.core.KoinComponent

class NoShowsPresenter(
    private val context: Context,
    @LayoutRes private val layout: Int?,
    private val isMyListShows: Boolean,
    private val lifecycleOwner: LifecycleOwner
) : Presenter(),
    KoinComponent {

    private val scope = getKoin()
    /**
     * Resolved from Koin on first bind, not at construction.
     */
    private val viewModel by lazy { scope.get<AccessibilityViewModel>() }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(NoShowsCardView(layout, context, isMyListShows).apply {
            setBackgroundColor(
                ContextCompat.getColor(context, android.R.color.transparent)
            )
        })
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // The tablet check sets a starting state before the LiveData delivers any value.
        setEmptyViewsVisible(DeviceUtils.isTablet(context), viewHolder)
        viewModel.accessibilityState.run {
            // Drops every observer this owner holds on the LiveData so repeated binds don't stack
            // up; only the most recently bound holder keeps receiving updates.
            removeObservers(lifecycleOwner)
            observe(lifecycleOwner) {
                setEmptyViewsVisible(it, viewHolder)
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) = Unit

    fun setEmptyViewsVisible(enabled: Boolean, viewHolder: ViewHolder?) {
        listOf(
            viewHolder?.view?.findViewById<AppCompatTextView>(R.id.noShowsText),
            viewHolder?.view?.findViewById<AppCompatTextView>(R.id.hintText)
        ).setFocusableTexts(enabled)
    }

    class NoShowsCardView(
        layout: Int?,
        context: Context,
        isMyListShows: Boolean
    ) :
        CardView(context) {
        init {
            // A null layout leaves the card empty and skips every later step.
            val noShowsCard = layout?.let {
                View.inflate(context, it, rootView as ViewGroup)
            }
            noShowsCard?.findViewById<AppCompatTextView>(R.id.noShowsText)?.setText(
                if (isMyListShows) {
                    R.string.alert_no_shows
                } else {
                    R.string.alert_no_episodes
                }
            )
            noShowsCard?.findViewById<ConstraintLayout>(R.id.noSavedLayout)?.layoutParams?.width =
                DeviceDimensions.screenWidth(context)
        }
    }
}
