/*
 * Renders a poster card for a favorited show in a list and handles its two tap targets.
 * getBindingView inflates the layout into the lateinit binding, so it must run before bindItem or
 * bindClickListeners touch any view. bindItem fills the image and title; for a ListShowModel it
 * also sets the new-episodes badge and registers the card for impression tracking and
 * accessibility. Tapping the card forwards the model id to the listener, while the kebab icon
 * opens an ItemInfoDialog and records an info-button click. Both paths set the companion flag that
 * all instances share.
 */
package com.veltavo.tve.ui.components.views.contentgrid.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.veltavo.common.ContextUtils
import com.veltavo.luna.presentation.interfaces.ItemClickListener
import com.veltavo.tve.databinding.SecondaryFavoriteShowListWidgetBinding
import com.veltavo.tve.eventmanager.screeneventtriggers.WidgetItemClickType
import com.veltavo.tve.extensions.bindCard
import com.veltavo.tve.presentation.dialogs.ItemInfoDialog
import com.veltavo.tve.ui.components.models.ComponentModel2
import com.veltavo.tve.ui.components.models.ListShowModel
import com.veltavo.tve.ui.components.utils.setAccessibleViews
import com.veltavo.tve.ui.components.views.loadImageWithPlaceholder

class PosterSecondaryFavoriteListWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BasePosterCardWidget(context, attrs, defStyleAttr) {

    /**
     * wasClicked lives in the companion object, so every instance reads and writes one
     * process-wide flag; nothing in this file ever sets it back to false.
     */
    companion object {
        val SPACING = 8

        // Set whenever a card or its info button is clicked
        var wasClicked = false

        /**
         * Delegates to onItemClicked, so card taps and any direct callers share the same
         * set-flag-then-forward path.
         */
        fun onFavoriteClicked(itemClickListener: ItemClickListener, model: ComponentModel2, view: View) {
            onItemClicked(itemClickListener, model, view)
        }

        fun onItemClicked(itemClickListener: ItemClickListener, model: ComponentModel2, view: View) {
            wasClicked = true
            itemClickListener.onItemClick(model.id)
        }

        /**
         * The cast throws ClassCastException for any model that is not a ListShowModel. The dialog
         * is shown first, then the click is tracked along with the show's isNew state.
         */
        fun onFavoriteButtonClicked(posterSecondaryFavoriteListWidget: PosterSecondaryFavoriteListWidget, model: ComponentModel2, view: View) {
            wasClicked = true
            val showModel = model as ListShowModel

            posterSecondaryFavoriteListWidget.showInfoDialog(showModel)
            posterSecondaryFavoriteListWidget.trackWidgetItemClick(WidgetItemClickType.WidgetItemInfoButtonClick(model, showModel.isNew()))
        }
    }

    /**
     * Replaced on every showInfoDialog call, so it only refers to the most recently created
     * dialog.
     */
    private lateinit var infoDialog: DialogFragment

    private lateinit var binding: SecondaryFavoriteShowListWidgetBinding

    /**
     * The card-level listener is attached only when itemClickListener is non-null, but the kebab
     * icon is always wired.
     */
    override fun bindClickListeners(model: ComponentModel2, itemClickListener: ItemClickListener?) {
        itemClickListener?.let {
            binding.root.setOnClickListener { view -> onFavoriteClicked(itemClickListener, model, view) }
        }
        binding.kebabIcon.setOnClickListener {
            val onFavoriteClicked: (ComponentModel2, View) -> Unit = { item, view -> onFavoriteButtonClicked(this, item, view) }
            onFavoriteClicked(model, it)
        }
    }

    private fun trackImpression(showModel: ListShowModel) {
        // Card analytics get the badge flag only when badging is enabled and the show has new
        // episodes. The accessibility label falls back to "" when sectionTitle is null.
        binding.root.bindCard(showModel, false, null, isBadgingEnabled() && showModel.getHasNewEpisodes())
        listOf(binding.imageContainer.image, binding.title)
            .setAccessibleViews(showModel.id, showModel.sectionTitle ?: "")
    }

    override fun getBindingView(): View {
        // Passing false for attachToParent inflates against this view's layout params without
        // adding the child here.
        binding = SecondaryFavoriteShowListWidgetBinding.inflate(LayoutInflater.from(context), this, false)
        return binding.root
    }

    override fun bindItem(model: ComponentModel2) {
        binding.imageContainer.image.loadImageWithPlaceholder(model.image)
        binding.title.text = model.title

        // Other model types leave the badge's visibility as a previous binding set it.
        if (model is ListShowModel) {
            val newEpisodesBadge = binding.labelBadge
            newEpisodesBadge.visibility = if (isBadgingEnabled() && model.isNew()) View.VISIBLE else View.GONE
            trackImpression(model)
        }
    }

    private fun showInfoDialog(data: ListShowModel) {
        // The dialog is assigned even when the activity check below fails. In that case nothing is
        // shown.
        infoDialog = ItemInfoDialog.newInstance(data, null, false, showMylistButton = true)
        val activity = ContextUtils.getActivity(this)
        if (activity is AppCompatActivity) {
            activity.supportFragmentManager?.let { infoDialog.show(it, ItemInfoDialog.tag) }
        }
    }
}
