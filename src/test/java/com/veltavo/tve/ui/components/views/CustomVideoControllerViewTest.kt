/*
 * Plays a two-minute free episode in a CustomVideoControllerView under a Koin graph holding only
 * the Luna module. The main looper is advanced in virtual seconds, so each expected position is
 * elapsed seconds times speed. One view goes through every step in order: playback, pause,
 * controls shown by a key, fast-forward and rewind, the up-next card near the end, then autoplay
 * of the next episode.
 */
package com.veltavo.tve.ui.components.views

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.data.models.Video
import com.veltavo.luna.di.lunaModule
import com.veltavo.scitve.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The player page's player: pause holds the position, each fast-forward press doubles the speed,
 * rewind runs back, a key shows the controls, and at the end the next episode plays.
 */
@RunWith(RobolectricTestRunner::class)
class CustomVideoControllerViewTest {
    @After fun tearDown() = stopKoin()

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS)

    @Test fun playPauseFastForwardRewindAndUpNext() {
        // The application has already started a graph, and startKoin would fail while it is
        // running.
        stopKoin() // the app started its own graph
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(lunaModule)
        }.koin
        koin.get<LunaSdk>().loadPage(
            LunaSdk.Config.LiveArgs("https://us1-prod.api.example", "sci", "artemis-androidtv", "YOUR_CLIENT_ID", "go", "3.53.0", "go", "", "", ""),
        ).blockingAwait()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = CustomVideoControllerView(activity).also { activity.setContentView(it) }
        view.autoPlayEnabled = true
        view.loadVideo(Video("v-1", "The Moon", null, type = "EPISODE", packages = listOf("free"), showId = "s-1", seasonNumber = 1, episodeNumber = 1, durationMs = 120_000L), false)
        // The real sleeps give the background answer time to arrive. Each idle then runs what it
        // posted to the main thread.
        repeat(10) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } // the service answers on a background thread
        idle(10)
        val playedTo = view.player.getPosition(false)
        // Ten virtual seconds at normal speed gives 10_000 ms, within 100 ms.
        assertEquals(10_000.0, playedTo.toDouble(), 100.0)
        view.pause()
        idle(5)
        assertEquals(playedTo, view.player.getPosition(false))

        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        idle(1)
        assertTrue(view.isControllerVisible())
        assertEquals("The Moon", view.requireViewById<TextView>(R.id.player_title).text.toString())
        // The position label reads minutes:seconds, so 10_000 ms shows as 0:10.
        assertEquals("0:10", view.requireViewById<TextView>(R.id.player_position).text.toString())

        view.fastForward() // 2x
        idle(2)
        view.fastForward() // 4x
        idle(2)
        // Two seconds at 2x adds 4_000 and two at 4x adds 8_000, which puts the position 12_000
        // past playedTo.
        assertEquals(playedTo + 12_000.0, view.player.getPosition(false).toDouble(), 100.0)
        view.rewind() // 2x back
        idle(2)
        // Two seconds of rewind at 2x takes off 4_000, leaving playedTo plus 8_000. The tolerance
        // is wider here.
        assertEquals(playedTo + 8_000.0, view.player.getPosition(false).toDouble(), 200.0)

        view.play()
        view.seekTo(115_000L)
        idle(1)
        // At 115 s of a 120 s video the up-next card shows.
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.play_next_root).visibility)
        view.seekTo(117_000L) // inside the final dead band: play leaves fast-forward off
        view.play()
        view.fastForward()
        idle(1)
        // With fast-forward off, one second at 1x moves 117_000 to 118_000.
        assertEquals(118_000.0, view.player.getPosition(false).toDouble(), 200.0)
        idle(5)
        // Five more seconds pass the 120 s end. Autoplay is on, so the next episode's title
        // replaces the first.
        assertEquals("Mars", view.requireViewById<TextView>(R.id.player_title).text.toString())
    }
}
