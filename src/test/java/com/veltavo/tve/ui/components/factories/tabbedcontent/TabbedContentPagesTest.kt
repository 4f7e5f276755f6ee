package com.veltavo.tve.ui.components.factories.tabbedcontent

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.di.lunaModule
import com.veltavo.luna.templateengine.PageLoadRequest
import com.veltavo.luna.templateengine.TemplateEngine
import com.veltavo.luna.templateengine.TemplateFactories
import com.veltavo.luna.tv.di.TvDiModule
import com.veltavo.luna.tv.presentation.LunaModalActivity
import com.veltavo.scitve.R
import com.veltavo.tve.di.modules.coreModule
import com.veltavo.tve.di.modules.screensSupportModule
import com.veltavo.tve.presentation.screensModule
import com.veltavo.tve.ui.components.mappers.ChannelScheduleMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * The page host shows the show page's seasons as tabs and their episodes, and the live page's channels and schedule.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land")
class TabbedContentPagesTest {
    @After fun tearDown() = stopKoin()

    private lateinit var koin: org.koin.core.Koin

    private fun open(path: String): Activity {
        stopKoin() // the app started its own graph
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(listOf(lunaModule, TvDiModule.getModule(), coreModule, screensSupportModule, screensModule,
                module { single { ChannelScheduleMapper() }; single { com.veltavo.tve.data.datasource.ToggleState() } }))
        }.koin
        koin.get<LunaSdk>().loadPage(LunaSdk.Config.LiveArgs("https://us1-prod.api.example", "go", "artemis-androidtv", "c", "sci", "1", "sci", "", "", "go"))
            .blockingAwait()
        koin.get<TemplateEngine>().configure(TemplateEngine.Configuration(
            TemplateFactories(emptyList(), listOf(TabbedContentTemplateFactory())), TemplateEngine.ComponentMode.ALL_COMPONENTS))
        val intent = Intent(RuntimeEnvironment.getApplication(), LunaModalActivity::class.java)
            .putExtra(LunaModalActivity.PAGE_LOAD_REQUEST, PageLoadRequest(pageName = path, path = path) as android.os.Parcelable)
        return Robolectric.buildActivity(LunaModalActivity::class.java, intent).setup().visible().get().also { idle() }
    }

    private fun idle() = repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    private fun texts(view: View, id: Int): List<String> = when {
        view.id == id && view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), id) }
        else -> emptyList()
    }

    @Test
    fun showPageListsTheChosenSeasonsEpisodes() {
        val activity = open("/show/s-1")
        val seasons = activity.findViewById<ViewGroup>(R.id.item_list_seasons)!!
        assertEquals(listOf("Season 1", "Season 2"), texts(seasons, R.id.button))
        assertEquals(listOf("The Moon", "Mars"), texts(activity.findViewById<View>(R.id.item_list_episodes)!!, R.id.textEpisodeTitle).map { it.substringAfterLast("  ") })
        seasons.getChildAt(1).performClick()
        idle()
        assertEquals(listOf("Jupiter"), texts(activity.findViewById<View>(R.id.item_list_episodes)!!, R.id.textEpisodeTitle).map { it.substringAfterLast("  ") })
    }

    @Test
    fun livePageShowsAChosenChannelsSchedule() {
        val activity = open("/live-now")
        val channels = activity.findViewById<ViewGroup>(R.id.gridView)!!
        assertEquals(listOf("Science Live", "Discovery Live"), texts(channels, R.id.text_channel))
        // Now playing first, then the channel's up-next marker and the programmes that follow.
        val schedule = { texts(activity.window.decorView, R.id.textLiveTitle).filter { it.isNotEmpty() } }
        // The catalogue's lineup repeats every two hours from midnight: Deep Space on even hours, Ocean Life on odd ones.
        val lineup = listOf("Deep Space", "Ocean Life").let { if (System.currentTimeMillis() / 3_600_000 % 2 == 0L) it else it.reversed() }
        assertEquals(listOf(lineup[0], "Science Live", lineup[1]), schedule().take(3))
        channels.getChildAt(1).performClick()
        idle()
        assertEquals(listOf("How It Works", "Discovery Live", "How It Works"), schedule().take(3))
    }
}
