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
 * their titles; focusing the last card of a rail loads its next page; choosing a show opens its page;
 * an empty My List shows its message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h3000dp")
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
        val host = AppHost().tv().signedIn().network(true).launch().run(4000)
        val shows = host.cards<ShowCardView>()
        assertEquals("Deep Space", shows.first().title(R.id.textTitle))
        assertEquals("The Moon", host.cards<VideoCardView>().first().title(R.id.title))
        val featured = generateSequence(shows.first().parent) { it.parent }.filterIsInstance<RecyclerView>().first()
        val page = generateSequence(featured.parent) { it.parent }.filterIsInstance<RecyclerView>().first()
        page.scrollToPosition(page.adapter!!.itemCount - 1)
        host.run(1500)
        assertEquals("Science Live", host.cards<NetworkCardWidget>().first().title(R.id.networkCardFallbackText))
        page.scrollToPosition(0)
        host.run(500)

        // The show rail holds the first page (6 of 8 shows); focusing its last card loads the rest.
        assertEquals(6, featured.adapter!!.itemCount)
        featured.scrollToPosition(5)
        host.run(500)
        featured.layoutManager!!.findViewByPosition(5)!!.requestFocus()
        host.run(1000)
        assertEquals(8, featured.adapter!!.itemCount)

        // Choosing a show card opens the show's page.
        shows.first().performClick()
        host.run(1000)
        assertEquals("Deep Space", host.top.intent.getParcelableExtra<PageLoadRequest>(LunaModalActivity.PAGE_LOAD_REQUEST)!!.pageName())

        // My List (signed in, nothing saved yet) shows its empty message.
        host.press(KeyEvent.KEYCODE_BACK)
        host.top.findViewById<ViewGroup>(com.veltavo.luna.R.id.sideNavContainer)!!.getChildAt(3).performClick()
        host.run(3000)
        assertTrue(host.texts().toString(), host.texts().contains(host.top.getString(R.string.no_saved_items_hint)))
    }
}
