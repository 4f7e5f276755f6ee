package com.veltavo.tve

import android.view.KeyEvent
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import android.app.Activity
import android.webkit.WebView
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.presentation.JsBridge
import com.veltavo.luna.presentation.LunaMainActivityBase
import com.veltavo.luna.presentation.LunaWebAuthActivity
import com.veltavo.luna.tv.presentation.dialog.LunaDialogActivity
import com.veltavo.sonicclient.Catalogue
import com.veltavo.tve.presentation.activities.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * J1, J3, J4 and J20: the app started from its launcher reaches the welcome screen, signs in with an activation code
 * or on the web sign-in page, signs out from More, and opens home; each start error shows its screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After fun tearDown() {
        stopKoin()
        System.clearProperty(Catalogue.PROPERTY)
    }

    /** Starts the app with a catalogue whose config is changed by [edit]. */
    private fun catalogue(edit: (JsonObject) -> Unit) {
        val root = JsonParser.parseString(javaClass.getResource("/sonic-catalogue.json")!!.readText()).asJsonObject
        edit(root)
        val file = File.createTempFile("catalogue", ".json").apply { writeText(root.toString()); deleteOnExit() }
        System.setProperty(Catalogue.PROPERTY, file.path)
    }

    private fun config(root: JsonObject) = root.getAsJsonArray("configs")[0].asJsonObject

    @Test
    fun firstLaunchShowsWelcomeThenActivationCodeSignsInAndOpensHome() {
        val host = AppHost().tv().network(true).launch().run(3000)
        assertTrue(host.texts().containsAll(listOf("Welcome", "Sign In", "Browse")))
        host.press(KeyEvent.KEYCODE_DPAD_CENTER).run(2000)
        val code = Catalogue.linkingCodes.keys.last()
        assertTrue(host.texts().contains(code))
        host.run(2500)
        assertTrue(host.top is SplashActivity)
        assertTrue(Catalogue.activateLinkingCode(code))
        host.run(6000)
        assertTrue(host.top is LunaMainActivityBase)
    }

    @Test
    fun signedInUserLandsOnHome() {
        val host = AppHost().tv().signedIn().network(true).launch().run(4000)
        assertTrue(host.top is LunaMainActivityBase)
    }

    @Test
    fun expiredActivationCodeIsReplacedByANewOne() {
        catalogue { it.addProperty("linkingCodeTtlSeconds", 1) }
        val host = AppHost().tv().network(true).launch().run(3000)
        host.press(KeyEvent.KEYCODE_DPAD_CENTER).run(500)
        val first = Catalogue.linkingCodes.keys.last()
        host.run(3000)
        val next = Catalogue.linkingCodes.keys.last()
        assertTrue("$first $next ${host.texts()}", next != first && host.texts().contains(next))
        assertTrue(host.top is SplashActivity)
    }

    @Test
    fun offlineShowsNetworkErrorAndRetryTriesAgain() {
        val host = AppHost().tv().network(false).launch().run(2000)
        val splash = host.top as SplashActivity
        val retry = splash.findViewById<android.view.View>(com.veltavo.scitve.R.id.error_button)!!
        assertTrue(retry.isShown)
        assertTrue(host.texts().toString(), host.texts().any { it.contains("network", ignoreCase = true) })
        host.network(true)
        retry.performClick()
        host.run(3000)
        assertTrue(host.texts().toString(), host.texts().contains("Welcome"))
    }

    @Test
    fun configThatCannotBeHadShowsErrorWithRetry() {
        catalogue { config(it).addProperty("alias", "other") }
        val host = AppHost().tv().network(true).launch().run(3000)
        assertTrue(host.top.findViewById<android.view.View>(com.veltavo.scitve.R.id.error_button)!!.isShown)
        assertFalse(host.texts().contains("Welcome"))
    }

    @Test
    fun notATvShowsInvalidPlatformWithExitOnly() {
        val host = AppHost().network(true).launch().run(2000)
        assertEquals(listOf("This device isn't supported.", "Exit"), host.texts())
    }

    @Test
    fun minimumVersionAboveTheAppsShowsUpdatePrompt() {
        catalogue {
            config(it).getAsJsonObject("config").getAsJsonObject("customConfigJson").getAsJsonObject("versions")
                .addProperty("minimumVersion", "9.0.0")
        }
        val host = AppHost().tv().network(true).launch().run(3000)
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("A new version is available.", "Update")))
        host.top.findViewById<android.view.View>(com.veltavo.scitve.R.id.update_button)!!.performClick()
        host.run(500)
        assertEquals("market://details?id=com.veltavo.scitve", host.outside.single().dataString)
    }

    /** Opens the More tab from home through the side navigation, as a remote would. */
    private fun openMore(host: AppHost): AppHost = host.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT,
        KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
        KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER).run(2000)

    private fun click(host: AppHost, text: String) = arrayListOf<android.view.View>()
        .also { host.top.window.decorView.findViewsWithText(it, text, android.view.View.FIND_VIEWS_WITH_TEXT) }.single().performClick()

    @Test
    fun signOutInMoreSignsOut() {
        val host = openMore(AppHost().tv().signedIn().network(true).launch().run(4000))
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("About", "Sign Out")))
        click(host, "Sign Out")
        host.run(2000)
        assertTrue(host.texts().toString(), "Link TV provider" in host.texts() && "Sign Out" !in host.texts())
        assertFalse("user-returning" in Catalogue.userTokens)
        assertFalse(KoinContextHandler.get().get<LunaSdk>().getLoginFeature().getLoginState().isLoggedIn())
    }

    @Test
    fun linkTvProviderOpensWebSignInWhoseTokenSignsIn() {
        val host = AppHost().tv().network(true).launch().run(3000)
        openMore(host.press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER).run(3000))
        click(host, "Link TV provider")
        host.run(1000)
        val web = host.top as LunaWebAuthActivity
        val page = shadowOf(web.findViewById<WebView>(com.veltavo.luna.R.id.loginWebView)!!)
        assertEquals("https://us1-prod.api.example/login?realm=sci", page.lastLoadedUrl)
        val bridge = page.getJavascriptInterface("Android") as JsBridge
        bridge.error("network")
        host.run(500)
        assertTrue(host.top is LunaDialogActivity)
        val retry = ShadowDialog.getLatestDialog()
        val title = arrayListOf<android.view.View>().also { retry.window!!.decorView.findViewsWithText(it, "Sign-in failed", android.view.View.FIND_VIEWS_WITH_TEXT) }
        assertTrue(retry.isShowing && title.isNotEmpty())
        Catalogue.userTokens += "web-token"
        bridge.token("web-token")
        host.run(1000)
        assertTrue(web.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(web).resultCode)
        assertTrue(KoinContextHandler.get().get<LunaSdk>().getLoginFeature().getLoginState().isLoggedIn())
    }
}
