// Stand-in for the player SDK's playlist and item resolver: an ordered list of items played one
// after the other on the wrapper.
package com.veltavo.playlist

import com.veltavo.exoplayer.ExoPlayerWrapper
import com.veltavo.videoplayer.common.contentmodel.MediaItem
import com.veltavo.videoplayer.common.core.PlaybackInitiator
import com.veltavo.videoplayer.common.core.PlaybackType
import com.veltavo.videoplayer.common.core.PlaylistController
import com.veltavo.videoplayer.common.plugin.ads.ssai.ServerSideAdPlugin
import com.veltavo.videoplayer.common.providers.PlaybackDataEvent
import com.veltavo.videoplayer.common.providers.PlaybackDataProvider
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.PublishSubject

class Playlist(private val exoPlayerWrapper: ExoPlayerWrapper) : PlaylistController {
    private val items = mutableListOf<MediaItem>()
    private var repeatEnabled = false

    override var currentIndex: Int = -1
        private set

    override val hasNextItem: Boolean
        get() = currentIndex + 1 < items.size || (repeatEnabled && items.isNotEmpty())

    override val hasPreviousItem: Boolean
        get() = currentIndex > 0

    override val currentItem: MediaItem?
        get() = items.getOrNull(currentIndex)

    override val itemCount: Int
        get() = items.size

    override fun addVideoItems(videoItems: List<MediaItem>, pos: Int) {
        items.addAll(pos.coerceIn(0, items.size), videoItems)
    }

    override fun addVideoItem(videoItem: MediaItem, pos: Int) = addVideoItems(listOf(videoItem), pos)

    override fun getItemAt(position: Int): MediaItem? = items.getOrNull(position)

    override fun setRepeatEnabled(enabled: Boolean) {
        repeatEnabled = enabled
    }

    override fun playNext(initiator: PlaybackInitiator, playbackType: PlaybackType) {
        if (!hasNextItem) return
        currentIndex = (currentIndex + 1) % items.size
        val next = items[currentIndex]
        exoPlayerWrapper.loadMediaItem(next.copy(metadata = next.metadata.copy(playbackType = playbackType)), true)
    }
}

interface PlaylistItemResolverContract {
    val playbackDataObservable: Observable<PlaybackDataEvent>
    val resolvedItemObservable: Observable<MediaItem>
    fun resolve(
        mediaItem: MediaItem?,
        service: PlaybackDataProvider?,
        serverSideAdPlugin: ServerSideAdPlugin<*>?,
    ): Disposable
}

/** Resolves an item through the given provider and reports the outcome. */
class PlaylistItemResolver : PlaylistItemResolverContract {
    private val events = PublishSubject.create<PlaybackDataEvent>()

    override val playbackDataObservable: Observable<PlaybackDataEvent> = events.hide()

    override val resolvedItemObservable: Observable<MediaItem> = events
        .ofType(PlaybackDataEvent.Resolved::class.java)
        .map { it.item }

    override fun resolve(
        mediaItem: MediaItem?,
        service: PlaybackDataProvider?,
        serverSideAdPlugin: ServerSideAdPlugin<*>?,
    ): Disposable {
        if (mediaItem == null || service == null) return Disposables.disposed()
        return service.resolve(mediaItem).subscribe(
            { events.onNext(PlaybackDataEvent.Resolved(it)) },
            { events.onNext(PlaybackDataEvent.Failed(mediaItem, it)) },
        )
    }
}
