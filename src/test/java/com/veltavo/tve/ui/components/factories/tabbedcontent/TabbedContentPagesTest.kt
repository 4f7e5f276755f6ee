package com.veltavo.tve.ui.components.factories.tabbedcontent

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonArray
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.templateengine.PageLoadRequest
import com.veltavo.luna.tv.presentation.LunaModalActivity
import com.veltavo.scitve.R
import com.veltavo.sonicclient.Catalogue
import com.veltavo.tve.AppHost
import com.veltavo.tve.catalogue
import com.veltavo.tve.data.token.WebAuthTokenPayloadHandler
import com.veltavo.tve.deeplink.DeepLinkRouter
import com.veltavo.tve.presentation.providers.MvpdHeaderInfoProvider
import com.veltavo.tve.presentation.viewmodel.AuthViewModel
import com.veltavo.tve.ui.components.mappers.ChannelScheduleMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J7, J8: in the app started from its launcher, the show page shows its seasons as tabs and a chosen season's episodes,
 * an episode opens its player page; the live page lists the channels and shows a chosen channel's schedule.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land")
class TabbedContentPagesTest {
    @After fun tearDown() {
        stopKoin()
        System.clearProperty(Catalogue.PROPERTY)
        Catalogue.data()
    }

    private val host by lazy { AppHost().tv().signedIn().network(true).launch().run(4000) }

    private fun open(path: String): Activity {
        host.run(0)
        KoinContextHandler.get().get<LunaSdk>().getNavigationFeature().openPage(PageLoadRequest(pageName = path, path = path), host.top)
        return host.run(2000).top
    }

    private fun texts(view: View, id: Int): List<String> = when {
        view.id == id && view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), id) }
        else -> emptyList()
    }

    @Test
    fun showPageListsTheChosenSeasonsEpisodes() {
        val activity = open("/show/s-1")
        val seasons = activity.findViewById<ViewGroup>(R.id.item_list_seasons)!!
        val episodes = { texts(activity.findViewById<View>(R.id.item_list_episodes)!!, R.id.textEpisodeTitle).map { it.substringAfterLast("  ") } }
        assertEquals(listOf("Season 1", "Season 2"), texts(seasons, R.id.button))
        assertEquals(listOf("The Moon", "Mars"), episodes())
        // The focused episode is marked: the frame round its image takes the focused colour.
        assertEquals(0xFF1E88E5.toInt(), (activity.window.decorView.findFocus()!!.findViewById<View>(R.id.frameEpisodeLyt)!!.background as GradientDrawable).color?.defaultColor)
        // With the remote: UP from the episodes onto the season tabs, RIGHT picks Season 2, ENTER on its episode plays it.
        host.press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT).run(1000)
        assertEquals(listOf("Jupiter"), episodes())
        host.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER).run(1000)
        assertEquals("/video/v-3", path())
        // On the show page again, UP twice to the hero: Start Series plays the free first episode.
        open("/show/s-1")
        host.press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER).run(1000)
        assertEquals("/video/v-1", path())
    }

    private fun path() = host.top.intent.getParcelableExtra<PageLoadRequest>(LunaModalActivity.PAGE_LOAD_REQUEST)?.path()

    @Test
    fun livePageShowsAChosenChannelsSchedule() {
        val activity = open("/live-now")
        val channels = activity.findViewById<ViewGroup>(R.id.gridView)!!
        assertEquals(listOf("Science Live", "Discovery Live"), texts(channels, R.id.text_channel))
        // Now playing first (the large card), then the channel's up-next marker.
        val schedule = { texts(activity.window.decorView, R.id.textLiveTitle).filter { it.isNotEmpty() } }
        // The catalogue's lineup repeats every two hours from midnight: Deep Space on even hours, Ocean Life on odd ones.
        val lineup = listOf("Deep Space", "Ocean Life").let { if (System.currentTimeMillis() / 3_600_000 % 2 == 0L) it else it.reversed() }
        assertEquals(lineup[0], schedule().first())
        assertTrue(host.texts().contains(activity.getString(R.string.up_next)))
        // With the remote: RIGHT into the page, UP onto the channel picker, RIGHT picks the next channel; DOWN onto the
        // programme on air, ENTER plays the channel live.
        host.press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT).run(1000)
        assertEquals("How It Works", schedule().first())
        host.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER).run(1000)
        assertEquals("/channel/ch-2", path())

        // Meanwhile the service adds a channel in front of the others. Back on the page (it loads again), LEFT from
        // Discovery Live onto Science Live shows Science Live's schedule.
        catalogue { root ->
            val shipped = root.getAsJsonArray("channels")
            val added = shipped[1].asJsonObject.deepCopy().apply { addProperty("id", "ch-3"); addProperty("name", "Nature Live") }
            added.getAsJsonArray("schedule")[0].asJsonObject.addProperty("title", "Wild Planet")
            root.add("channels", JsonArray().apply { add(added); addAll(shipped) })
        }
        host.press(KeyEvent.KEYCODE_BACK).run(2000)
        assertEquals(listOf("Nature Live", "Science Live", "Discovery Live"), texts(channels, R.id.text_channel))
        host.press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT).run(1000)
        assertEquals(lineup[0], schedule().first())
    }
}
