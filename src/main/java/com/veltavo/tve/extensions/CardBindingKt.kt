package com.veltavo.tve.extensions

import android.view.View
import com.veltavo.luna.data.models.Video
import com.veltavo.scitve.R
import com.veltavo.tve.reducers.states.ViewState
import com.veltavo.tve.ui.components.models.ComponentModel2
import com.veltavo.tve.ui.components.models.EpisodeContentDescriptionModel
import com.veltavo.tve.ui.components.models.VideoCardModel
import com.veltavo.tve.ui.components.views.BaseWidgetView
import java.util.concurrent.TimeUnit

/**
 * How a card names its episode: a rail card (season and episode), a My List card, or a card of a
 * show's own episode list (episode only for a one-season show).
 */
enum class EpisodeType { STANDARD, FAVORITE, SHOW_DETAILS }

/**
 * Makes the card announce itself: its title, the episode (for videos, as [episodeType] names it),
 * "New" when [showNewBadge], and the press-and-hold hint that goes with [toolTipState] (ready: add
 * to My List, error: the item is in My List, loading: remove from Continue Watching).
 */
fun View.bindCard(
    component: ComponentModel2,
    focusable: Boolean = true,
    episodeType: EpisodeType? = null,
    showNewBadge: Boolean = false,
    toolTipState: ViewState = ViewState.IdleState,
) {
    isFocusable = focusable
    val video = component as? VideoCardModel
    val description = video?.let {
        EpisodeContentDescriptionModel(context, it, episodeType != null, episodeType, showNewBadge, toolTipState)
    }
    val episode = when {
        description == null || !description.isMetaDataVisible -> ""
        description.episodeType == EpisodeType.SHOW_DETAILS -> description.listVideoModel.episodeReference(context)
        else -> description.listVideoModel.accessibleSeasonEpisode(context)
    }
    val hint = when (toolTipState) {
        ViewState.ReadyState -> context.getString(R.string.press_hold_to_add)
        ViewState.ErrorState -> context.getString(R.string.press_hold__to_remove)
        ViewState.LoadingState -> context.getString(R.string.press_hold_to_remove_continue_watching)
        else -> ""
    }
    contentDescription = listOf(
        if (showNewBadge) context.getString(R.string.new_badge) else "",
        component.title.orEmpty(),
        episode,
        hint,
    ).filter { it.isNotEmpty() }.joinToString(", ")
}

/** [bindCard] as the show cards call it: [isNewEpisodeFeatureRollOut] shows "New", [componentState] the hint. */
fun View.bindCard(model: ComponentModel2, isNewEpisodeFeatureRollOut: Boolean, componentState: ViewState) =
    bindCard(model, showNewBadge = isNewEpisodeFeatureRollOut, toolTipState = componentState)

/** [bindCard] as the video cards call it. */
fun View.bindCardStyle(
    model: ComponentModel2,
    episodeType: EpisodeType? = null,
    withNewBadge: Boolean = false,
    toolTipState: ViewState = ViewState.IdleState,
) = bindCard(model, episodeType = episodeType, showNewBadge = withNewBadge, toolTipState = toolTipState)

/** [bindCard] as the highlight cards call it: the card announces its label when [cardLabel]. */
fun View.bindCardModel(model: ComponentModel2, cardLabel: Boolean) {
    if (cardLabel) bindCard(model)
}

/** [bindCard] by the names the show page's episode card gives its values. */
fun View.bindCard(
    component: ComponentModel2,
    episodeNumberStatus: EpisodeType?,
    isBadgingEnabled: Boolean,
    cardBindingMapper: ViewState,
) = bindCard(component, episodeType = episodeNumberStatus, showNewBadge = isBadgingEnabled, toolTipState = cardBindingMapper)

/** The card's press-and-hold hint state for an item that is ([isFavourite]) or is not in My List. */
fun BaseWidgetView<*>.getToolTipState(isFavourite: Boolean): ViewState = getToolTipState(isFavorite = isFavourite)

/** A page urn that names a featured page. */
fun String?.isFeaturedTitle(): Boolean = this?.contains("featured", ignoreCase = true) == true

/** The running time as "45 min" or "1 hr 5 min" (empty without a duration). */
fun Video.formattedDuration(): String {
    if (durationMs <= 0) return ""
    val minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs)
    return if (minutes < 60) "$minutes min" else "${minutes / 60} hr ${minutes % 60} min"
}

/** Percent of the video watched (0 without a viewing position). */
fun Video.watchProgress(): Int =
    if (durationMs <= 0) 0 else ((viewingPositionMs ?: 0L) * 100 / durationMs).toInt().coerceIn(0, 100)

/** Watched to the end (95% or more). */
fun Video.isWatched(): Boolean = watchProgress() >= WATCHED_PERCENT

private const val WATCHED_PERCENT = 95
