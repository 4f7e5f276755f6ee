package com.veltavo.tve

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.di.lunaModule
import com.veltavo.luna.presentation.LunaMainActivityBase
import com.veltavo.luna.templateengine.*
import com.veltavo.luna.tv.di.TvDiModule
import com.veltavo.scitve.R
import com.veltavo.tve.data.datasource.DefaultRoutePaths
import com.veltavo.tve.data.datasource.RoutePaths
import com.veltavo.tve.di.modules.coreModule
import com.veltavo.tve.di.modules.screensSupportModule
import com.veltavo.tve.domain.usecases.ContentLinkUseCase
import com.veltavo.tve.presentation.providers.DefaultMenuItemProvider
import com.veltavo.tve.presentation.screensModule
import com.veltavo.tve.presentation.viewmodels.SearchViewModel
import com.veltavo.tve.television.presentation.viewmodels.AccountMenuViewModel
import org.junit.After
import org.junit.Assert.*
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
 * The Search and More tabs of the home screen: the keyboard queries the service (through the app), the account menu
 * opens its articles (through the Luna host until the app binds ContentLinkUseCase).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class SearchAndAccountTest {
    private lateinit var activity: android.app.Activity

    @After fun tearDown() = stopKoin()

    /** Rows of item titles, as the content-grid template would show them. */
    private class TitlesFactory : ComponentTemplateFactory("content-grid") {
        override fun create(templateId: String): LunaComponent = object : LunaComponent(templateId, emptyList()) {
            override fun renderers() = listOf(object : ComponentRenderer(this) {
                override fun render(arguments: LunaComponent.ComponentArguments) = object : RenderedComponent(TextView(arguments.context)) {
                    override fun bind(componentRenderer: ComponentRenderer) {
                        (itemView as TextView).text = componentRenderer.items.joinToString("|") { it.title.orEmpty() }
                    }
                }
            })
        }
    }

    private fun openTab(title: String) {
        val app = RuntimeEnvironment.getApplication()
        val koin = org.koin.core.context.KoinContextHandler.get() // the app's own graph
        val sdk = koin.get<LunaSdk>()
        sdk.loadPage(LunaSdk.Config.LiveArgs("https://us1-prod.api.example", "go", "artemis-androidtv", "c", "sci", "1", "sci", "", "", "go"))
            .blockingAwait()
        sdk.getNavigationFeature().saveBottomMenu("tv-main-menu")
        sdk.getNavigationFeature().saveNavBarItems(DefaultMenuItemProvider().createMenuItems(app))
        koin.get<TemplateEngine>().configure(
            TemplateEngine.Configuration(TemplateFactories(emptyList(), listOf(TitlesFactory())), TemplateEngine.ComponentMode.ALL_COMPONENTS),
        )
        activity = Robolectric.buildActivity(LunaMainActivityBase::class.java).setup().get()
        run()
        val nav = activity.findViewById<ViewGroup>(com.veltavo.luna.R.id.sideNavContainer)!!
        (0 until nav.childCount).map { nav.getChildAt(it) }
            .first { it.findViewById<TextView>(com.veltavo.luna.R.id.navTitle)?.text == title }.performClick()
        run()
    }

    private fun run() = repeat(10) { Thread.sleep(40); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }

    private fun texts(view: View = activity.window.decorView): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shown() = texts().joinToString("|")

    private fun press(vararg keys: String) = keys.forEach { key ->
        val board = activity.findViewById<ViewGroup>(R.id.dboard)!!
        (0 until board.childCount).map { board.getChildAt(it) }
            .flatMap { listOf(it.findViewById<View>(R.id.dboard_char_key), it.findViewById(R.id.dboard_action_key)) }
            .first { it != null && it.isShown && ((it as? TextView)?.text == key || it.contentDescription == key) }!!.performClick()
        run()
    }

    @Test
    fun keyboardQueriesTheService() {
        val host = AppHost().tv().signedIn().network(true).launch().run(4000)
        activity = host.top
        // Down the side navigation to Search and OK: the focus is on the keyboard, where OK types its first key.
        repeat(8) { if (activity.window.decorView.findFocus()?.findViewById<TextView>(com.veltavo.luna.R.id.navTitle)?.text != "Search") host.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        host.press(KeyEvent.KEYCODE_DPAD_CENTER).run(2000)
        host.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("a", activity.findViewById<TextView>(R.id.editTextAtom)!!.text.toString())
        press("Delete")
        assertTrue(shown(), shown().contains("How It Works"))
        press("o", "c", "e")
        assertTrue(shown(), shown().contains("Ocean Life") && !shown().contains("How It Works"))
        press("Space", "x")
        assertTrue(shown(), shown().contains("No results for \u201coce x\u201d") && !shown().contains("Ocean Life"))
        press("Delete", "Delete")
        assertTrue(shown(), shown().contains("Ocean Life") && !shown().contains("No results"))
        press("Clear")
        assertTrue(shown(), shown().contains("How It Works") && activity.findViewById<TextView>(R.id.editTextAtom)!!.text.isEmpty())
        // RIGHT past the keyboard's last column goes to the results; BACK there focuses a key again, where OK types it.
        host.press(*IntArray(6) { KeyEvent.KEYCODE_DPAD_RIGHT }).run(1000)
        assertFalse(activity.findViewById<View>(R.id.dboard)!!.hasFocus())
        host.press(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("a", activity.findViewById<TextView>(R.id.editTextAtom)!!.text.toString())
    }

    @Test
    fun accountMenuOpensArticles() {
        openTab("More")
        assertTrue(shown(), shown().contains("About|Help|Terms of Use"))
        val menu = activity.findViewById<ViewGroup>(R.id.gridMenuList)!!
        (0 until menu.childCount).map { menu.getChildAt(it) }.first { texts(it).contains("Help") }.performClick()
        run()
        val web = activity.findViewById<WebView>(R.id.articleWebView)!!
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("Need help?"))
        assertTrue(shown(), shown().contains("Version 3.53.0"))
        // the article shows beside the menu
        val article = activity.findViewById<View>(R.id.frameContainerAccount)!!
        assertTrue("${menu.width} ${article.width}", menu.width > 0 && article.width > 0)
        assertFalse(shown(), shown().contains("Your Privacy Choices"))
        (0 until menu.childCount).map { menu.getChildAt(it) }.first { texts(it).contains("About") }.performClick()
        run()
        // a new user's consent categories are given (opt-out): the privacy choice shows
        assertTrue(shown(), shown().contains("Your Privacy Choices") && !shown().contains("Version "))
    }
}
