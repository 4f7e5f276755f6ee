/*
 * Binds a favorite-episode card: getBindingView inflates the layout and stores the binding, and
 * bindModel then fills it from a ComponentModel. Fields that only a VideoCardModel has
 * (season/episode label, rating line, lock icon, new badge) are skipped when the model is another
 * type. bindClickListeners sends card taps to the given ItemClickListener with the model id and
 * kebab taps to an info dialog. The binding is lateinit, so getBindingView must run before either
 * bind method. The kebab path casts the model to VideoCardModel, so it needs a video model.
 */
package com.veltavo.tve.ui.components.views.contentgrid.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.veltavo.common.activity
import com.veltavo.luna.presentation.interfaces.ItemClickListener
import com.veltavo.scitve.R
import com.veltavo.tve.databinding.FavoriteEpisodeWidgetBinding
import com.veltavo.tve.eventmanager.screeneventtriggers.WidgetItemClickType
import com.veltavo.tve.extensions.EpisodeType
import com.veltavo.tve.extensions.bindCard
import com.veltavo.tve.extensions.runtimeText
import com.veltavo.tve.extensions.seasonEpisodeLabel
import com.veltavo.tve.presentation.dialogs.ItemInfoDialog
import com.veltavo.tve.presentation.utils.isTablet
import com.veltavo.tve.ui.components.models.ComponentModel
import com.veltavo.tve.ui.components.models.ComponentModel2
import com.veltavo.tve.ui.components.models.VideoCardModel
import com.veltavo.tve.ui.components.views.loadImageWithPlaceholder

class DetailFavoriteListWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BasePosterCardWidget(context, attrs, defStyleAttr) {

    private lateinit var binding: FavoriteEpisodeWidgetBinding
    private lateinit var dialog: DialogFragment

    override fun getBindingView(): View {
        binding = FavoriteEpisodeWidgetBinding.inflate(LayoutInflater.from(context), this, false)
        return binding.root
    }

    override fun bindModel(model: ComponentModel) {
        // The description is shown only on tablets, but its text is set on every device.
        binding.description.isVisible = isTablet(binding.description.context)
        binding.description.text = model.description
        binding.title.text = model.title
        binding.imageContainer.image.loadImageWithPlaceholder(model.image)
        binding.imageContainer.image.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        val component = model as? VideoCardModel
        // Non-video models get an empty label, so any earlier text is cleared.
        binding.label.text = component?.seasonEpisodeLabel(context) ?: ""
        // For non-video models both helpers do nothing, so lockIcon, info and customBadge keep
        // their earlier state.
        bindContentRating(component)
        setNewBadge(component)

        binding.clickableContainer.bindCard(
            component = model,
            focusable = true,
            episodeType = EpisodeType.FAVORITE,
            showNewBadge = isBadgingEnabled() && component?.isNew == true,
        )
    }

    override fun bindClickListeners(
        model: ComponentModel,
        itemClickListener: ItemClickListener?
    ) {
        // With no listener the card body gets no click handler, but the kebab icon below is wired
        // either way.
        itemClickListener?.let {
            binding.clickableContainer.setOnClickListener { view ->
                onClickItem(it, model, view)
            }
        }
        binding.kebabIcon.setOnClickListener { view ->
            onInfoClick(this, model, view)
        }
    }

    private fun bindContentRating(model: VideoCardModel?) {
        model?.let {
            // Each optional part gets two leading spaces only when it is present. For example,
            // with no longDescription and a network value, the arguments are the runtime text, an
            // empty string and the network after two spaces, so no stray separator appears.
            val text = context.getString(
                R.string.more_episodes_content_rating,
                it.runtimeText(context),
                it.longDescription?.let { description -> "  $description" } ?: "",
                it.network?.let { network -> "  $network" } ?: ""
            )
            binding.lockIcon.isVisible = it.isLocked
            binding.info.text = text
        }
    }

    private fun showInfoDialog(model: VideoCardModel) {
        // The field is replaced on every info click and holds the most recent dialog.
        dialog =
            ItemInfoDialog.newInstance(
                context,
                model,
                isOnWatchlist = false,
                showAddToFavoritesButton = true,
            )
        // The dialog is shown only when the host activity is an AppCompatActivity, but the click
        // below is tracked in every case.
        activity.takeIf { it is AppCompatActivity }?.let {
            (it as AppCompatActivity).supportFragmentManager?.run {
                dialog.show(this, ItemInfoDialog.dialogTag())
            }
        }
        trackWidgetItemClick(WidgetItemClickType.WidgetItemInfoButtonClick(model, model.isNew))
    }

    private fun setNewBadge(videoModel: VideoCardModel?) {
        videoModel?.let {
            binding.customBadge.isVisible = it.isNew
        }
    }

    companion object {
        /**
         * Only the model id reaches the listener.
         */
        private fun onClickItem(
            itemClickListener: ItemClickListener,
            model: ComponentModel,
            view: View
        ) = itemClickListener.onItemClick(model.id)

        /**
         * Throws ClassCastException if the model is not a VideoCardModel.
         */
        private fun onInfoClick(
            widget: DetailFavoriteListWidget,
            model: ComponentModel,
            view: View
        ) = widget.showInfoDialog(model as VideoCardModel)
    }
}
