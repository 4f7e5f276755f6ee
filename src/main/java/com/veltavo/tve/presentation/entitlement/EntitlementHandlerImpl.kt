/*
 * Decides whether a tapped collection item may open, or whether an entitlement error is tracked
 * and shown instead. handleCollectionItemClick checks only item, channel and links components. Any
 * other type, or a null item, goes straight to the supplied click action. For the checked types,
 * the private helpers return true when playback is allowed, so a false result leads to
 * showEntitlementError. That method first sends an authorization error event and then shows the
 * alert.
 */
package com.veltavo.tve.presentation.entitlement

import android.content.Context
import com.veltavo.luna.data.models.Channel
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.data.models.Link
import com.veltavo.luna.data.models.Video
import com.veltavo.scitve.R
import com.veltavo.tve.eventmanager.componenteventtriggers.ErrorEvent
import com.veltavo.tve.eventmanager.componenteventtriggers.ErrorEventTracker
import com.veltavo.tve.extensions.isPlaybackAllowed
import com.veltavo.tve.ui.components.utils.ErrorCategory
import com.veltavo.tve.ui.components.views.entitlement.EntitlementAlerter

class EntitlementHandlerImpl(
    private val errorEventTracker: ErrorEventTracker,
    private val entitlementErrorViewManager: EntitlementAlerter,
) : EntitlementHandler {

    override fun showEntitlementError(context: Context) {
        // The event is tracked before the alert is shown, and both use the caller's context.
        trackEntitlementError(context)
        entitlementErrorViewManager.showAlert(context)
    }

    override fun handleCollectionItemClick(
        context: Context,
        collectionItem: CollectionItem?,
        handleItemClick: () -> Unit,
    ) {
        // Example: an ItemType item whose video has isPlaybackAllowed false gives isItemRestricted
        // false, so the error is shown. A null item makes the safe call yield null, which is not
        // true, so the click action runs.
        if (collectionItem?.isRestrictableItem() == true &&
            !collectionItem.isItemRestricted()
        ) {
            showEntitlementError(context)
        } else {
            handleItemClick()
        }
    }

    private fun CollectionItem.isRestrictableItem(): Boolean {
        val collectionType = listOf(
            ComponentType.ItemType,
            ComponentType.ChannelType,
            ComponentType.LinksComponentType,
        )

        return componentType in collectionType
    }

    /**
     * Returns true when the item may be opened. After the isRestrictableItem filter, the else
     * branch only sees links components, which go through the link check.
     */
    private fun CollectionItem.isItemRestricted(): Boolean {
        return when (this.componentType) {
            ComponentType.ItemType -> {
                this.video?.isVideoRestricted() ?: false
            }

            ComponentType.ChannelType -> {
                this.channel?.isChannelRestricted() ?: false
            }

            else -> {
                this.link.isLinkRestricted()
            }
        }
    }

    // A missing link or content of any other kind counts as restricted.
    private fun Link?.isLinkRestricted(): Boolean {
        // Video and channel content reuse the helpers below. A null link, null content or any
        // other content type reaches the else branch and returns true, so
        // handleCollectionItemClick runs the click action.
        return when (this?.content) {
            is Video -> (this?.content as? Video).isVideoRestricted()
            is Channel -> (this?.content as? Channel).isChannelRestricted()
            else -> true
        }
    }

    // Like the video check, returns whether the channel may play; a null channel gives false.
    private fun Channel?.isChannelRestricted(): Boolean {
        return this?.isRestricted == false
    }

    private fun Video?.isVideoRestricted(): Boolean {
        // True only when a video exists and allows playback; a null video gives false, which leads
        // to the entitlement error.
        return this?.isPlaybackAllowed ?: false
    }

    private fun trackEntitlementError(context: Context) {
        // No video id is attached. The title and message are read from string resources through
        // the given context, and the event is classed as an authorization error.
        val error = ErrorEvent(
            videoId = "",
            title = context.getString(R.string.player_error_not_found_title),
            message = context.getString(R.string.not_part_of_your_package_message),
            category = ErrorCategory.AUTHORIZATION,
        )
        errorEventTracker.track(error)
    }
}
