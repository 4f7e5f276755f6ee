/*
 * Robolectric test that uses the Koin graph the app already started. It loads a page, saves
 * "tv-main-menu" as the bottom menu and starts LunaMainActivityBase, then reads the navTitle of
 * each side-navigation child and expects Home, Shows and Live in that order.
 */
package com.veltavo.luna

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.veltavo.luna.di.lunaModule
import com.veltavo.luna.presentation.LunaMainActivityBase
import com.veltavo.luna.tv.di.TvDiModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The home screen lists the tabs of the service's menu in the side navigation.
 */
@RunWith(RobolectricTestRunner::class)
class LunaHomeTest {
    @After fun tearDown() = stopKoin()

    @Test
    fun sideNavShowsServiceMenu() {
        // Keeps the app's own graph instead of restarting it; tearDown still stops it.
        val koin = org.koin.core.context.KoinContextHandler.get() // the app's own graph
        val sdk = koin.get<LunaSdk>()
        sdk.loadPage(LunaSdk.Config.LiveArgs("https://us1-prod.api.example", "go", "artemis-androidtv", "c", "sci", "1", "sci", "", "", "go"))
            .blockingAwait()
        sdk.getNavigationFeature().saveBottomMenu("tv-main-menu")
        val activity = Robolectric.buildActivity(LunaMainActivityBase::class.java).setup().get()
        // Twenty rounds of a 50 ms real sleep and a main-looper idle, about one second in all, let
        // background work post the menu to the main thread.
        repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        val nav = activity.findViewById<ViewGroup>(R.id.sideNavContainer)!!
        val titles = (0 until nav.childCount).map { nav.getChildAt(it).findViewById<TextView>(R.id.navTitle)!!.text.toString() }
        assertEquals(listOf("Home", "Shows", "Live"), titles)
    }
}
