package com.veltavo.presenter

import android.os.Looper
import com.veltavo.ads.ssai.PlayerTimeConversion
import com.veltavo.di.playerSdkModule
import com.veltavo.exoplayer.ExoPlayerWrapper
import com.veltavo.playerview.DiscoveryMediaPlayerView
import com.veltavo.utils.ResourcesWrapper
import com.veltavo.utils.hdmi.mode.HdmiModeSwitcher
import com.veltavo.videoplayer.common.contentmodel.MediaItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Fast-forward jumps by speed steps, stops at the end, and is off inside the final dead band. */
@RunWith(RobolectricTestRunner::class)
class DiscoveryPlayerPresenterDelegateTest {
    @After fun tearDown() = stopKoin()

    @Test fun fastForwardStepsAndFinalDeadBand() {
        startKoin { modules(playerSdkModule) }
        val context = RuntimeEnvironment.getApplication()
        val wrapper = ExoPlayerWrapper()
        val view = DiscoveryMediaPlayerView(context)
        wrapper.attachPlayerView(view)
        val delegate = DiscoveryPlayerPresenterDelegate(
            wrapper, PlayerEventsCoordinator(wrapper), PlayerTimeConversion(), ResourcesWrapper(context), HdmiModeSwitcher(),
        )
        val ffwd = mutableListOf<Boolean>()
        delegate.ffwdEnableEvent.subscribe { ffwd += true }
        delegate.ffwdDisableEvent.subscribe { ffwd += false }

        wrapper.loadMediaItem(MediaItem("video", durationMs = 60_000L), true)
        view.showController()
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        assertEquals(3_000L, wrapper.currentPositionMs())
        assertEquals(true, ffwd.last())

        delegate.fastForwardBy(2) // two 10 s steps
        assertEquals(23_000L, wrapper.currentPositionMs())
        assertEquals(true, ffwd.last())

        delegate.fastForwardBy(4) // 63 s is past the end: stops at 60 s, inside the 5 s dead band
        assertEquals(60_000L, wrapper.currentPositionMs())
        assertEquals(false, ffwd.last())
    }
}
