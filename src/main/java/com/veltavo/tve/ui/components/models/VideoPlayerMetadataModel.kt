/*
 * Carries the metadata a video player reads for one video or listing, nearly all of it nullable
 * except the integer type. The companion turns a collection ComponentType into that integer.
 */
package com.veltavo.tve.ui.components.models

import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.data.models.ContentBadge
import com.veltavo.videoplayer.common.contentmodel.MediaItem
import java.util.Date

data class VideoPlayerMetadataModel(
    val collectionId: String?,
    val parentCollectionId: String?,
    val scheduleEnd: Date?,
    val isFavourite: Boolean?,
    val videoId: String?,
    val showUniversalId: String?,
    val isListing: Boolean?,
    val isLiveOrLiveListing: Boolean?,
    val seasonNumber: Int?,
    val showSeasonNumbers: List<Int>?,
    val videoDuration: Int?,
    val firstContentRatingCode: String?,
    val mediaItemMetaData: MediaItem.MetaData?,
    val videoName: String?,
    val showName: String?,
    val description: String?,
    val airDate: Date?,
    val type: Int,
    val episodeNumber: Int?,
    val channelName: String?,
    val isPlaybackAllowed: Boolean?,
    val secondaryTitle: String?,
    val showID: String?,
    val genres: List<ContentBadge>?
) {
    /**
     * Lives in the companion, so callers can get the code before any model exists to fill the type
     * field.
     */
    companion object {
        // Maps the collection type to the numeric code stored in [type]; -1 for any other type.
        fun toCollectionTypeCode(collectionType: ComponentType): Int {
            // Matching uses is checks, so any subtype of LiveProgramming or Episode gets the same
            // code; for example an Episode gives 1, and a type matching neither branch gives -1.
            return when (collectionType) {
                is ComponentType.LiveProgramming -> {
                    0
                }
                is ComponentType.Episode -> {
                    1
                }
                else -> -1
            }
        }
    }
}
