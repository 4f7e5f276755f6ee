/*
 * Robolectric tests that build the player stack from real objects around one ExoPlayerWrapper and
 * drive it with the main looper's clock. The first test records each fast-forward enable or
 * disable event as true or false and checks the latest one after playback starts and after each
 * fastForwardBy call. The second test subscribes to playback completions and expects one only
 * after an up-next dismissal was published, with isAutoPlayNext following the dismiss type.
 */
package com.veltavo.presenter

import android.os.Looper
import com.veltavo.ads.ssai.PlayerTimeConversion
import com.veltavo.audio.AudioTrackManager
import com.veltavo.captions.CaptionTrackManager
import com.veltavo.cast.CastManager
import com.veltavo.debugoverlay.tracking.DebugInformationTrackerProvider
import com.veltavo.exoplayer.ExoPlayerEventHandler
import com.veltavo.exoplayer.SkipSectionManager
import com.veltavo.exoplayer.VideoAboutToEndManager
import com.veltavo.partners.DefaultPartnerLogoLoader
import com.veltavo.playlist.PlaylistItemResolver
import com.veltavo.playnext.PlayNextEvent
import com.veltavo.tracks.selection.DefaultTrackSelectionViewHandler
import com.veltavo.videoplayer.DiscoveryVideoPlayer
import com.veltavo.exoplayer.ExoPlayerWrapper
import com.veltavo.playerview.DiscoveryMediaPlayerView
import com.veltavo.utils.ResourcesWrapper
import com.veltavo.utils.hdmi.mode.HdmiModeSwitcher
import com.veltavo.videoplayer.common.contentmodel.MediaItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * Fast-forward jumps by speed steps, stops at the end, and is off inside the final dead band; the
 * end of a video tells whether the next one follows from how up next was dismissed.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoveryPlayerPresenterDelegateTest {
    @After fun tearDown() = stopKoin()

    @Test fun fastForwardStepsAndFinalDeadBand() {
        val context = RuntimeEnvironment.getApplication()
        val wrapper = ExoPlayerWrapper()
        val view = DiscoveryMediaPlayerView(context)
        wrapper.attachPlayerView(view)
        // The delegate and PlayerEventsCoordinator share the wrapper, so the seeks made by
        // fastForwardBy show up in wrapper.currentPositionMs.
        val delegate = DiscoveryPlayerPresenterDelegate(
            wrapper, PlayerEventsCoordinator(wrapper), PlayerTimeConversion(), ResourcesWrapper(context), HdmiModeSwitcher(),
        )
        val ffwd = mutableListOf<Boolean>()
        // Enable events are stored as true and disable events as false, so ffwd.last() is the
        // latest state.
        delegate.ffwdEnableEvent.subscribe { ffwd += true }
        delegate.ffwdDisableEvent.subscribe { ffwd += false }

        wrapper.loadMediaItem(MediaItem("video", durationMs = 60_000L), true)
        view.showController()
        // Three seconds of looper time after loading with play set to true put the position at 3
        // 000 ms, with fast-forward enabled.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        assertEquals(3_000L, wrapper.currentPositionMs())
        assertEquals(true, ffwd.last())

        // 3 000 + 2 × 10 000 = 23 000 ms is well before the 60 000 ms end, so fast-forward stays
        // on.
        delegate.fastForwardBy(2) // two 10 s steps
        assertEquals(23_000L, wrapper.currentPositionMs())
        assertEquals(true, ffwd.last())

        // The 63 s comes from 23 000 + 4 × 10 000 ms.
        delegate.fastForwardBy(4) // 63 s is past the end: stops at 60 s, inside the 5 s dead band
        assertEquals(60_000L, wrapper.currentPositionMs())
        assertEquals(false, ffwd.last())
    }

    @Test fun completionFollowsUpNextDismissal() {
        val context = RuntimeEnvironment.getApplication()
        val wrapper = ExoPlayerWrapper()
        val delegate = DiscoveryPlayerPresenterDelegate(
            wrapper, PlayerEventsCoordinator(wrapper), PlayerTimeConversion(), ResourcesWrapper(context), HdmiModeSwitcher(),
        )
        // The player wraps a presenter built on the same delegate and wrapper, so its completions
        // come from that wrapper's playback.
        val player = DiscoveryVideoPlayer(
            ExoPlayerEventHandler(wrapper), PlaylistItemResolver(), wrapper, DefaultTrackSelectionViewHandler(),
            DefaultPartnerLogoLoader(), CastManager(), VideoAboutToEndManager(wrapper), SkipSectionManager(),
            PlayerTimeConversion(), discoveryPlayerPresenter = DiscoveryPlayerPresenter(wrapper, delegate),
            debugInformationTrackerProvider = DebugInformationTrackerProvider(),
            audioTrackManager = AudioTrackManager(), captionTrackManager = CaptionTrackManager(),
        )
        val completions = mutableListOf<Boolean>()
        // Stores only each completion's isAutoPlayNext, so the list records what each end of
        // playback decided.
        player.playbackCompletedObservable.subscribe { completions += it.isAutoPlayNext }

        player.loadMediaItem(MediaItem("first", durationMs = 10_000L), true)
        // Eleven seconds carry the 10 000 ms item past its end.
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS)
        assertEquals(emptyList<Boolean>(), completions) // no dismissal yet: nothing to tell

        // A CLOSE_CLICK dismissal before the replay makes the next end report isAutoPlayNext as
        // false.
        player.playNextOverlayPublisher.publish(PlayNextEvent.Dismissed(PlayNextEvent.PlayNextDismissType.CLOSE_CLICK))
        player.replay()
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS)
        assertEquals(listOf(false), completions)

        // A COUNTDOWN_END dismissal makes the following end report true, which is added after the
        // earlier false.
        player.playNextOverlayPublisher.publish(PlayNextEvent.Dismissed(PlayNextEvent.PlayNextDismissType.COUNTDOWN_END))
        player.replay()
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS)
        assertEquals(listOf(false, true), completions)
    }
}
