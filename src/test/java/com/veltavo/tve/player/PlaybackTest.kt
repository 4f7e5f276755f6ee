package com.veltavo.tve.player

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.google.gson.JsonParser
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.data.SonicRepository
import com.veltavo.luna.presentation.LunaMainActivityBase
import com.veltavo.luna.templateengine.PageLoadRequest
import com.veltavo.scitve.R
import com.veltavo.sonicclient.Catalogue
import com.veltavo.tve.AppHost
import com.veltavo.tve.ui.components.views.CustomVideoControllerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * J10: the player page of a catalogue episode, opened from the signed-in home screen: it plays on, DOWN shows the
 * controls and OK pauses, fast-forward moves ahead, the position reaches the content service, and at the end the next
 * episode of the show is offered and plays.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    @After fun tearDown() {
        stopKoin()
        System.clearProperty(Catalogue.PROPERTY)
        Catalogue.data()
        Catalogue.progress.clear() // a video played in one test is not on Continue Watching in the next
    }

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

        host.press(KeyEvent.KEYCODE_DPAD_DOWN) // shows the controls, focus on pause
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
        // The play event names the video played next, not the one before it.
        val play = com.veltavo.android.events.EventsCollector.events.last { "name=play," in it.payload.toString() }.payload.toString()
        assertTrue(play, "videoId=v-2" in play)
    }

    /** With the controls hidden, OK on Up next's focused Play starts the next episode. */
    @Test
    fun okOnUpNextsPlayWithTheControlsHiddenPlaysTheNextEpisode() {
        val host = AppHost().tv().signedIn().network(true).launch().run(4_000)
        KoinContextHandler.get().get<LunaSdk>().getNavigationFeature().openPage(PageLoadRequest(path = "/video/v-1"))
        host.run(3_000)
        val player = host.top.findViewById<CustomVideoControllerView>(R.id.lunaVideoContainer)!!
        player.seekTo(2_640_000L - 4_000L)
        host.run(1_000)
        assertFalse(player.isControllerVisible())
        host.press(KeyEvent.KEYCODE_DPAD_CENTER).run(1_000)
        assertEquals("Mars", player.requireViewById<TextView>(R.id.player_title).text.toString())
        assertTrue(com.veltavo.android.events.EventsCollector.events.any { "elementType=end-card" in it.payload.toString() })
    }

    /** Back from the player (its page resumed), Home shows the video left on Continue Watching, the focus on the card played. */
    @Test
    fun backFromThePlayerHomeShowsContinueWatchingAndKeepsTheFocus() {
        val host = AppHost().tv().signedIn().network(true).launch().run(4_000)
        host.press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER).run(3_000)
        host.top.findViewById<CustomVideoControllerView>(R.id.lunaVideoContainer)!!.seekTo(600_000L) // Latest Episodes' The Moon
        host.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK).run(3_000)
        assertTrue(host.texts().toString(), "Continue Watching" in host.texts())
        assertEquals("The Moon, Season 1 Episode 1, Press and hold OK to add to My List", host.top.window.decorView.findFocus()?.contentDescription)
    }

    /** Back from the player, the page loaded again keeps the rail's place: its 2nd card, played, has the focus. */
    @Test
    fun backFromThePlayerTheRailKeepsTheCardPlayedFocused() {
        val host = AppHost().tv().signedIn().network(true).launch().run(4_000)
        host.press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER).run(3_000)
        host.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK).run(3_000)
        assertEquals("Mars, Season 1 Episode 2, Press and hold OK to add to My List", host.top.window.decorView.findFocus()?.contentDescription)
    }

    /** J10, J11: BACK hides the controls, then leaves the player; the video left part-way is on the rail, and held, goes. */
    @Test
    fun leftPartWayTheVideoIsOnContinueWatchingWhereHoldingOkRemovesIt() {
        val root = JsonParser.parseString(javaClass.getResource("/sonic-catalogue.json")!!.readText()).asJsonObject
        root.getAsJsonArray("pages").map { it.asJsonObject }.first { it["id"].asString == "p-home" }
            .add("collections", JsonParser.parseString("[\"c-hero\", \"c-continue\", \"c-featured\"]")) // the rail first
        System.setProperty(Catalogue.PROPERTY, File.createTempFile("catalogue", ".json").apply { writeText(root.toString()); deleteOnExit() }.path)
        Catalogue.data() // loaded before the sign-in is kept (another catalogue starts with no tokens)
        val host = AppHost().tv().signedIn().network(true).launch().run(4_000)
        KoinContextHandler.get().get<LunaSdk>().getNavigationFeature().openPage(PageLoadRequest(path = "/video/v-1"))
        host.run(3_000)
        val player = host.top.findViewById<CustomVideoControllerView>(R.id.lunaVideoContainer)!!
        player.seekTo(600_000L)
        host.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BACK) // controls, pause, controls hidden
        assertEquals(false, player.isControllerVisible())
        assertEquals(player, host.top.findViewById(R.id.lunaVideoContainer))
        host.press(KeyEvent.KEYCODE_BACK).run(1_000)
        assertTrue(host.top is LunaMainActivityBase)
        assertTrue(Catalogue.progress.getValue("v-1") >= 600_000L)

        host.press(KeyEvent.KEYCODE_DPAD_CENTER).run(2_000) // Home again, with the rail
        host.press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN) // the hero, then the rail's first card
        assertEquals("The Moon, Season 1 Episode 1, Press and hold OK to remove from Continue Watching",
            host.top.window.decorView.findFocus()?.contentDescription)
        host.hold(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(host.texts().toString(), "Remove The Moon from Continue Watching?" in host.texts())
        host.press(KeyEvent.KEYCODE_DPAD_CENTER).run(1_000)
        assertFalse(Catalogue.progress.containsKey("v-1"))
    }
}
