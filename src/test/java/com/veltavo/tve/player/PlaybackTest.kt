package com.veltavo.tve.player

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.data.SonicRepository
import com.veltavo.luna.templateengine.PageLoadRequest
import com.veltavo.scitve.R
import com.veltavo.tve.AppHost
import com.veltavo.tve.ui.components.views.CustomVideoControllerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * J10: the player page of a catalogue episode, opened from the signed-in home screen: it plays on, OK shows the
 * controls and pauses, fast-forward moves ahead, the position reaches the content service, and at the end the next
 * episode of the show is offered and plays.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    @After fun tearDown() = stopKoin()

    @Test
    fun playerPagePlaysPausesFastForwardsReportsAndOffersUpNext() {
        val host = AppHost().tv().signedIn().network(true).launch().run(4_000)
        // What choosing the episode's card does: the app's navigation opens its page.
        KoinContextHandler.get().get<LunaSdk>().getNavigationFeature().openPage(PageLoadRequest(path = "/video/v-1"))
        host.run(3_000)
        val player = host.top.findViewById<CustomVideoControllerView>(R.id.lunaVideoContainer) ?: error("${host.top} ${host.texts()}")
        fun position() = player.player.getPosition(false)

        val started = position()
        host.run(5_000)
        assertEquals(started + 5_000.0, position().toDouble(), 600.0)

        host.press(KeyEvent.KEYCODE_DPAD_CENTER) // shows the controls, focus on pause
        assertEquals("The Moon", player.requireViewById<TextView>(R.id.player_title).text.toString())
        host.press(KeyEvent.KEYCODE_DPAD_CENTER) // pause
        val paused = position()
        host.run(3_000)
        assertEquals(paused, position())
        val reported = KoinContextHandler.get().get<SonicRepository>().getVideo("v-1").blockingFirst().viewingPositionMs
        assertEquals(paused.toDouble(), (reported ?: 0L).toDouble(), 500.0)

        player.play()
        player.fastForward() // 2x
        host.run(2_000)
        assertTrue(position() >= paused + 3_500)

        player.play()
        player.seekTo(2_640_000L - 4_000L)
        host.run(1_000)
        assertEquals(View.VISIBLE, player.requireViewById<View>(R.id.play_next_root).visibility)
        assertEquals("Mars", player.requireViewById<TextView>(R.id.play_next_title).text.toString())
        host.run(6_000)
        assertEquals("Mars", player.requireViewById<TextView>(R.id.player_title).text.toString())
    }
}
