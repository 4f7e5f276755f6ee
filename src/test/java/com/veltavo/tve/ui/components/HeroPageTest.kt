package com.veltavo.tve.ui.components

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.di.lunaModule
import com.veltavo.luna.presentation.LunaMainActivityBase
import com.veltavo.luna.templateengine.TemplateEngine
import com.veltavo.luna.templateengine.TemplateFactories
import com.veltavo.luna.tv.di.TvDiModule
import com.veltavo.luna.tv.presentation.LunaModalActivity
import com.veltavo.scitve.R
import com.veltavo.tve.catalogue
import com.veltavo.sonicclient.Catalogue
import com.veltavo.tve.di.modules.coreModule
import com.veltavo.tve.di.modules.screensSupportModule
import com.veltavo.tve.presentation.entitlement.EntitlementHandler
import com.veltavo.tve.presentation.entitlement.EntitlementHandlerImpl
import com.veltavo.tve.presentation.screensModule
import com.veltavo.tve.presentation.views.toolbar.ToolbarPartnerViewModel
import com.veltavo.tve.television.presentation.viewmodels.AccessibilityViewModel
import com.veltavo.tve.television.presentation.viewmodels.HeroViewModel
import com.veltavo.tve.ui.components.factories.HeroTemplateFactory
import com.veltavo.tve.ui.components.factories.PlaylistTemplateFactory
import com.veltavo.tve.ui.components.factories.tabbed.links.TabbedLinksFactory
import com.veltavo.tve.ui.components.factories.tabbed.page.TabbedComponentFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A page of the service with a network-hub banner, a hero carousel, a content hero, tabbed links
 * genre tabs and a playlist shows their items; choosing a carousel item opens its show page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1600dp") // every part of the Explore page at once, the network hub banner above it
class HeroPageTest {
    @After fun tearDown() {
        stopKoin()
        System.clearProperty(Catalogue.PROPERTY)
        Catalogue.data()
    }

    private fun idle() = repeat(60) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    private fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> = out.also {
        if (!view.isShown) return out
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewGroup) (0 until view.childCount).forEach { texts(view.getChildAt(it), out) }
    }

    @Test
    fun discoverPageShowsItsTemplatesAndTheCarouselOpensItsItem() {
        val koin = org.koin.core.context.KoinContextHandler.get() // the app's own graph
        val sdk = koin.get<LunaSdk>()
        sdk.loadPage(LunaSdk.Config.LiveArgs("https://us1-prod.api.example", "go", "artemis-androidtv", "c", "sci", "1", "sci", "", "", "go"))
            .blockingAwait()
        sdk.getTemplateEngine().configure(TemplateEngine.Configuration(
            TemplateFactories(emptyList(), listOf(HeroTemplateFactory(), TabbedLinksFactory(), TabbedComponentFactory(), PlaylistTemplateFactory())),
            TemplateEngine.ComponentMode.ALL_COMPONENTS,
        ))
        sdk.getNavigationFeature().saveBottomMenu("tv-discover-menu")
        val main = Robolectric.buildActivity(LunaMainActivityBase::class.java).setup()
        val activity = main.get()
        idle()
        val shown = texts(activity.window.decorView)
        // carousel, content hero, genre tabs, playlist
        listOf("Volcano Watch", "Ancient Cities", "How It Works", "Machines taken apart.", "Space", "Nature", "Our nearest neighbour.", "The red planet.")
            .forEach { assertTrue("$it in $shown", it in shown) }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.hero_banner)!!.visibility)
        // the content hero offers My List (the show is not in it yet)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.list_button_add)!!.visibility)

        activity.findViewById<View>(R.id.btnHeroAction)!!.performClick()
        idle()
        val opened = shadowOf(activity).nextStartedActivity!!
        assertEquals(LunaModalActivity::class.java.name, opened.component?.className)
        val page = Robolectric.buildActivity(LunaModalActivity::class.java, opened).setup().visible().get()
        idle()
        val showPage = texts(page.window.decorView)
        assertTrue("$showPage", "Living beside fire mountains." in showPage && "Ancient Cities" !in showPage)

        // Meanwhile the service features other shows in the content hero, one after the other, neither with an
        // episode yet: each time the page comes back to the front (and loads again), the hero shows the new show, and
        // the first one's playlist only with it.
        page.finish()
        var earlier = "Machines taken apart."
        listOf("s-6" to "Following the worst weather.", "s-7" to "Puzzles for the mind.").forEach { (show, description) ->
            catalogue { root -> root.getAsJsonArray("collections").map { it.asJsonObject }.first { it["id"].asString == "c-disc-hero" }
                .getAsJsonArray("items")[0].asJsonObject.addProperty("id", show)
                root.getAsJsonArray("shows").map { it.asJsonObject }.first { it["id"].asString == "s-6" }
                    .add("playlists", com.google.gson.JsonArray().apply { add("Storm Season") }) }
            main.pause().resume()
            idle()
            val shownAgain = texts(activity.window.decorView)
            assertTrue("$shownAgain", description in shownAgain && earlier !in shownAgain)
            assertEquals("$shownAgain", show == "s-6", "Storm Season" in shownAgain)
            earlier = description
        }
    }
}
