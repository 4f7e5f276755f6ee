package com.veltavo.tve.ui.components.factories.contentgrid

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veltavo.luna.templateengine.PageLoadRequest
import com.veltavo.luna.tv.presentation.LunaModalActivity
import com.veltavo.scitve.R
import com.veltavo.tve.AppHost
import com.veltavo.tve.ui.components.views.component.NetworkCardWidget
import com.veltavo.tve.ui.components.views.component.ShowCardView
import com.veltavo.tve.ui.components.views.component.VideoCardView
import com.veltavo.tve.ui.components.views.component.hero.HeroCarouselCardView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The home page of the catalogue renders its content-grid rails: show, video and network cards with
 * their titles; the remote moves between the hero and the rails; the last card of a rail loads its next page;
 * ENTER on a show opens its page;
 * an empty My List shows its message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class ContentGridRailsTest {
    @After fun tearDown() = stopKoin()

    private fun ViewGroup.views(): List<View> = (0 until childCount).flatMap {
        val child = getChildAt(it)
        listOf(child) + ((child as? ViewGroup)?.views() ?: emptyList())
    }

    private inline fun <reified T : View> AppHost.cards(): List<T> = (top.window.decorView as ViewGroup).views().filterIsInstance<T>()

    private fun View.title(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun homeRailsShowCardsLoadTheirNextPageAndOpenTheirItems_emptyMyListShowsItsMessage() {
        com.veltavo.sonicclient.Catalogue.progress.clear() // nothing watched yet (earlier tests played): no Continue Watching rail
        val host = AppHost().tv().signedIn().network(true).launch().run(4000)
        val shows = host.cards<ShowCardView>()
        assertEquals("Deep Space", shows.first().title(R.id.textTitle))
        val focused = { host.top.window.decorView.findFocus()!! }

        // With the remote, as on a TV: RIGHT onto the hero, DOWN onto the first rail.
        host.press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals("Deep Space", (focused() as ShowCardView).title(R.id.textTitle))
        // The show rail holds the first page (6 of 8 shows); focusing its last card loads the rest.
        val featured = generateSequence(focused().parent) { it.parent }.filterIsInstance<RecyclerView>().first()
        assertEquals(6, featured.adapter!!.itemCount)
        featured.scrollToPosition(5)
        host.run(500)
        featured.layoutManager!!.findViewByPosition(5)!!.requestFocus()
        host.run(1000)
        assertEquals(8, featured.adapter!!.itemCount)

        // ENTER on a show card opens the show's page.
        val chosen = (focused() as ShowCardView).title(R.id.textTitle)
        host.press(KeyEvent.KEYCODE_DPAD_CENTER).run(1000)
        assertEquals(chosen, host.top.intent.getParcelableExtra<PageLoadRequest>(LunaModalActivity.PAGE_LOAD_REQUEST)!!.pageName())
        host.press(KeyEvent.KEYCODE_BACK).run(1000)

        // DOWN from rail to rail (the page follows), UP back to the hero.
        host.press(KeyEvent.KEYCODE_DPAD_DOWN).run(500)
        assertTrue(focused().toString(), focused() is VideoCardView)
        host.press(KeyEvent.KEYCODE_DPAD_DOWN).run(500)
        assertTrue(focused().toString(), focused() is NetworkCardWidget)
        host.press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(focused().toString(), focused() is ShowCardView)
        host.press(KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(focused().toString(), generateSequence(focused().parent) { it.parent }.any { it is HeroCarouselCardView })

        // My List (signed in, nothing saved yet; More's My List item) shows its empty message.
        host.top.findViewById<ViewGroup>(com.veltavo.luna.R.id.sideNavContainer)!!.getChildAt(4).performClick()
        host.run(2000)
        val menu = host.top.findViewById<ViewGroup>(R.id.gridMenuList)!!
        (0 until menu.childCount).map { menu.getChildAt(it) }
            .first { v -> (listOf(v) + ((v as? ViewGroup)?.views() ?: emptyList())).any { (it as? TextView)?.text == "My List" } }.performClick()
        host.run(3000)
        assertTrue(host.texts().toString(), host.texts().contains(host.top.getString(R.string.no_saved_items_hint)))
    }
}
