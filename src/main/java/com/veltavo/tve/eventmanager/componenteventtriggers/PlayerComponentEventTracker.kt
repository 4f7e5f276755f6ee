/*
 * Reports a player start for a collection item through the event tracker.
 */
package com.veltavo.tve.eventmanager.componenteventtriggers

import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.videoplayer.model.VideoPlayerPayload

/**
 * Sends the item the player starts through the event tracker.
 */
class PlayerComponentEventTracker(private val eventTracker: EventTracker) {
    fun trackCollectionItem(collectionItem: CollectionItem) {
        // Uses the item's video id when it has a video, else the item's own id.
        eventTracker.sendVideoPlayer(VideoPlayerPayload("start", collectionItem.video?.id ?: collectionItem.id))
    }
}
