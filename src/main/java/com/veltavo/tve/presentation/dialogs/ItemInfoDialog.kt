/*
 * Shows a card item's texts full screen. One of two factories packs the texts into the fragment
 * arguments, one for episode cards and one for show cards. onCreateView reads them back into an
 * ItemInfoDialogModel, which the data-binding layout renders. The close button dismisses the
 * dialog, and the binding is held only while the view exists.
 */
package com.veltavo.tve.presentation.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.veltavo.tve.databinding.DialogItemInfoBinding
import com.veltavo.tve.presentation.fragments.BaseFullScreenDialogFragment
import com.veltavo.tve.ui.components.models.ListShowModel
import com.veltavo.tve.ui.components.models.VideoCardModel

/**
 * Shows the texts of a card's item (title, subtitle, description, network, rating) full screen, opened from the card's
 * info action; Close or Back ends it.
 */
class ItemInfoDialog : BaseFullScreenDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever there is no view.
     */
    private var binding: DialogItemInfoBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        return DialogItemInfoBinding.inflate(inflater, container, false).also {
            // The link and action button are always off here, so the info container shows only
            // when the My List flag is set.
            it.dialog = ItemInfoDialogModel(
                title = args.getString(TITLE),
                subtitle = args.getString(SUBTITLE),
                description = args.getString(DESCRIPTION),
                header = args.getString(HEADER),
                footer = args.getString(FOOTER),
                link = null,
                isActionButtonVisible = false,
                isMyListButtonVisible = args.getBoolean(MY_LIST),
            )
            // Applies the model to the views now rather than on the next frame, so the first draw
            // already shows the texts.
            it.executePendingBindings()
            it.closeButton.setOnClickListener { dismiss() }
            binding = it
        }.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val tag = "ItemInfoDialog"
        private const val TITLE = "title"
        private const val SUBTITLE = "subtitle"
        private const val DESCRIPTION = "description"
        private const val HEADER = "header"
        private const val FOOTER = "footer"
        private const val MY_LIST = "myList"

        fun dialogTag() = tag

        /** The dialog of an episode card; the My List button shows when [showAddToFavoritesButton] is set. */
        fun newInstance(
            context: Context,
            model: VideoCardModel,
            isOnWatchlist: Boolean,
            showAddToFavoritesButton: Boolean,
        ) = ItemInfoDialog().apply {
            // The subtitle falls back to the show name, and the long description to the short one.
            // The footer joins the rating and duration with two spaces, e.g. "TV-14" and "42 min"
            // give "TV-14  42 min", or "" when both are null. My List shows only when allowed and
            // the item is not already on the watchlist.
            arguments = bundleOf(
                TITLE to model.name,
                SUBTITLE to (model.subtitle ?: model.getShowName()),
                DESCRIPTION to (model.longDescription ?: model.getDescription()),
                HEADER to model.network,
                FOOTER to listOfNotNull(model.contentRating, model.formattedDuration).joinToString("  "),
                MY_LIST to (showAddToFavoritesButton && !isOnWatchlist),
            )
        }

        /** The dialog of a show card, with [header] above its title. */
        fun newInstance(
            model: ListShowModel,
            header: String?,
            isOnWatchlist: Boolean,
            showMylistButton: Boolean,
        ) = ItemInfoDialog().apply {
            // No subtitle key is stored, so getString returns null and the subtitle stays hidden.
            // A given header wins over the network, and the footer is always null.
            arguments = bundleOf(
                TITLE to model.getTitle(),
                DESCRIPTION to (model.getLongDescription() ?: model.getDescription()),
                HEADER to (header ?: model.getNetwork()),
                FOOTER to null,
                MY_LIST to (showMylistButton && !isOnWatchlist),
            )
        }
    }
}
