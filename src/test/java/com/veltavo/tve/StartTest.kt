package com.veltavo.tve

import android.view.KeyEvent
import com.google.gson.JsonObject
import android.app.Activity
import android.webkit.WebView
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.presentation.JsBridge
import com.veltavo.luna.presentation.LunaMainActivityBase
import com.veltavo.luna.presentation.LunaWebAuthActivity
import com.veltavo.luna.tv.presentation.dialog.LunaDialogActivity
import com.veltavo.sonicclient.Catalogue
import com.veltavo.tve.legacymigration.providers.LegacyTokenProvider
import com.veltavo.tve.legacymigration.utility.AesHelper
import com.veltavo.tve.legacymigration.utility.AesKeyManager
import com.veltavo.tve.presentation.activities.SplashActivity
import com.veltavo.tve.presentation.fragments.SignInFragment
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * J1, J3, J4 and J20: the app started from its launcher reaches the welcome screen, signs in with an activation code
 * or on the web sign-in page, signs out from More, and opens home; each start error shows its screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After fun tearDown() {
        stopKoin()
        System.clearProperty(Catalogue.PROPERTY)
        Catalogue.data() // back on the shipped catalogue now, not when the next test has kept its tokens
    }

    private fun config(root: JsonObject) = root.getAsJsonArray("configs")[0].asJsonObject

    @Test
    fun firstLaunchShowsWelcomeThenActivationCodeSignsInAndOpensHome() {
        val host = AppHost().tv().images().network(true).launch().run(3000)
        assertTrue(host.texts().containsAll(listOf("Welcome", "Sign In", "Browse")))
        host.press(KeyEvent.KEYCODE_DPAD_CENTER).run(2000)
        val code = Catalogue.linkingCodes.keys.last()
        assertTrue(host.texts().contains(code))
        host.run(2500)
        assertTrue(host.top is SplashActivity)
        assertTrue(Catalogue.activateLinkingCode(code))
        host.run(6000)
        assertTrue(host.top is LunaMainActivityBase)
        // the signed-in token is kept, so the next start can tell that this session ended
        assertTrue(Catalogue.userTokens.contains(host.top.getSharedPreferences("SPLASH_SCREEN", 0).getString("SPLASH_SCREEN_USER_TOKEN", "")))
        // home opened, the recommendations (the hero's items with an image) are on the TV's home screen
        val notifications = org.robolectric.Shadows.shadowOf(host.top.getSystemService(android.app.NotificationManager::class.java))
        assertEquals(listOf("Deep Space"), notifications.allNotifications.map { it.extras.getString("android.title") })
    }

    @Test
    fun welcomeShowsTheBundledIconsWhenTheServiceHasNoNetworkIcons() {
        catalogue { config(it).getAsJsonObject("config").getAsJsonObject("customConfigJson").getAsJsonObject("features")
            .getAsJsonObject("welcomePage").addProperty("networkIcons", "no-such-collection") }
        val host = AppHost().tv().network(true).launch().run(3000)
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("Welcome", "Sign In")))
        val icons = host.top.findViewById<android.view.ViewGroup>(com.veltavo.scitve.R.id.welcomeIcons)!!
        assertEquals(listOf("TLC", "Science"), (0 until icons.childCount).map { icons.getChildAt(it).contentDescription.toString() })
    }

    @Test
    fun backOnTheSignedInScreenSendsNoSuccessWhenItsCountdownEnds() {
        val host = AppHost().tv().network(true).launch().run(3000)
        host.press(KeyEvent.KEYCODE_DPAD_CENTER).run(2000)
        val results = mutableListOf<SignInFragment.SignInResult>()
        (host.top as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<SignInFragment>().single()
            .signInListener.subscribe { results += it }
        assertTrue(Catalogue.activateLinkingCode(Catalogue.linkingCodes.keys.last()))
        repeat(30) { if ("You are signed in" !in host.texts()) host.run(100) }
        assertTrue(host.texts().toString(), "You are signed in" in host.texts())
        host.press(KeyEvent.KEYCODE_BACK).run(4000) // before the success screen's 3-second countdown ends
        assertEquals(emptyList<SignInFragment.SignInResult>(), results)
    }

    @Test
    fun signedInUserLandsOnHome() {
        val host = AppHost().tv().signedIn().network(true).launch().run(4000)
        assertTrue(host.top is LunaMainActivityBase)
        // the config turns the privacy SDK on (features.prismJS), and the app started it
        assertEquals(com.warnermedia.psm.utility.model.Environment.PROD, com.warnermedia.psm.Psm.environment)
        // kept for the next start, which tells an ended session by it
        assertEquals("user-returning", host.top.getSharedPreferences("SPLASH_SCREEN", 0).getString("SPLASH_SCREEN_USER_TOKEN", ""))
        // signed in, the navigation shows no Sign In
        val nav = host.top.findViewById<android.view.ViewGroup>(com.veltavo.scitve.R.id.sideNavContainer)!!
        val shown = (0 until nav.childCount).map { nav.getChildAt(it) }.filter { it.visibility == android.view.View.VISIBLE }
        assertEquals(listOf("Home", "Shows", "Live", "Search", "More"),
            shown.map { it.findViewById<android.widget.TextView>(com.veltavo.scitve.R.id.navTitle)!!.text.toString() })
        // each shows its own icon: the app item's art, or the plain icon in a colour of its own
        val icons = shown.map { it.findViewById<android.widget.ImageView>(com.veltavo.scitve.R.id.ivNavItem)!! }
            .map { it.imageTintList?.defaultColor ?: (it.drawable as android.graphics.drawable.GradientDrawable).color!!.defaultColor }
        assertEquals(icons.toString(), 5, icons.toSet().size)
    }

    @Test
    fun sessionTheServiceEndedSignsOutWithItsMessage() {
        val app = RuntimeEnvironment.getApplication()
        // An earlier run signed in and kept its token; the service has since ended that session.
        app.getSharedPreferences("luna_login", 0).edit().putString("login_token", "user-ended").putString("token", "user-ended").commit()
        app.getSharedPreferences("SPLASH_SCREEN", 0).edit().putString("SPLASH_SCREEN_USER_TOKEN", "user-ended").commit()
        AppHost().tv().network(true).launch().run(4000)
        assertEquals("Your session has expired. Please sign in again.", ShadowToast.getTextOfLatestToast())
        assertFalse(KoinContextHandler.get().get<LunaSdk>().getLoginFeature().getLoginState().isLoggedIn())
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
    fun regionTheServiceRefusesShowsGeoBlockingWithoutRetry() {
        catalogue { config(it).addProperty("regionRefused", true) }
        val host = AppHost().tv().network(true).launch().run(3000)
        assertEquals(listOf("This app isn't available in your region."), host.texts())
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

    /** Starts [uri] as the system starts a link: a VIEW intent to the launcher activity. */
    private fun link(host: AppHost, uri: String): AppHost {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return host.launch(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(uri)).setComponent(launcher.component)).run(3000)
    }

    @Test
    fun deepLinksOpenTheAskedTabAChannelAndAShowSeason() {
        val host = link(AppHost().tv().signedIn().network(true), "scitve://account")
        val asked = host.top.intent.getIntExtra(LunaMainActivityBase.EXTRA_TAB, -1)
        assertEquals(4, asked)
        assertTrue(host.top.findViewById<android.view.ViewGroup>(com.veltavo.scitve.R.id.sideNavContainer)!!.getChildAt(asked).isSelected)
        // mylist: More with its My List item marked and the My List page shown
        link(host, "scitve://mylist").run(1000)
        val menu = host.top.findViewById<android.view.ViewGroup>(com.veltavo.scitve.R.id.gridMenuList)!!
        assertEquals(listOf("My List"), (0 until menu.childCount).map { menu.getChildAt(it) as android.widget.TextView }.filter { it.isSelected }.map { it.text.toString() })
        assertTrue(host.top.findViewById<android.view.View>(com.veltavo.scitve.R.id.frameContainerAccount)!!
            .findViewWithTag<android.view.View>(host.top.getString(com.veltavo.scitve.R.string.setting_my_list_tag)) != null)
        link(host, "scitve://channel/science-live")
        assertTrue(host.top is com.veltavo.luna.tv.presentation.LunaModalActivity)
        val played = com.veltavo.android.events.EventsCollector.events.last { it.type == "videoplayer" }.payload
        assertEquals("ch-1", (played as com.veltavo.tve.eventtracker.videoplayer.model.VideoPlayerPayload).videoId)
        link(host, "scitve://show/s-1/2")
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("Deep Space", "Season 2")))
    }

    /** Opens the More tab from home through the side navigation, as a remote would. */
    private fun openMore(host: AppHost): AppHost = host.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT,
        KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
        KeyEvent.KEYCODE_DPAD_CENTER).run(2000)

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
    fun privacyChoiceOnAboutOpensTheConsentScreenWhereDecliningHidesIt() {
        val host = openMore(AppHost().tv().signedIn().network(true).launch().run(4000))
        // Sign Out, About (opened by moving onto it), down into the article onto "Your Privacy Choices", pressed
        host.press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("Decline All", "Allow All")))
        host.press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER) // Decline All
        host.press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER) // About again
        assertTrue(host.texts().toString(), "About" in host.texts() && "Your Privacy Choices" !in host.texts())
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

    /**
     * The device's key store as the earlier release used it (Robolectric has no AndroidKeyStore): keeps the RSA pair
     * generated for an alias.
     */
    private class DeviceKeyStore : java.security.Provider("AndroidKeyStore", "1", "test") {
        class Store : java.security.KeyStoreSpi() {
            override fun engineContainsAlias(alias: String) = alias in pairs
            override fun engineGetEntry(alias: String, p: java.security.KeyStore.ProtectionParameter?): java.security.KeyStore.Entry? =
                pairs[alias]?.let { pair -> java.security.KeyStore.PrivateKeyEntry(pair.private, arrayOf(object : java.security.cert.Certificate("X.509") {
                    override fun getPublicKey() = pair.public
                    override fun getEncoded() = ByteArray(0)
                    override fun verify(key: java.security.PublicKey) = Unit
                    override fun verify(key: java.security.PublicKey, sigProvider: String) = Unit
                    override fun toString() = alias
                })) }
            override fun engineLoad(stream: java.io.InputStream?, password: CharArray?) = Unit
            override fun engineGetKey(alias: String, password: CharArray?) = pairs[alias]?.private
            override fun engineGetCertificateChain(alias: String) = null
            override fun engineGetCertificate(alias: String) = null
            override fun engineGetCreationDate(alias: String) = null
            override fun engineSetKeyEntry(alias: String, key: java.security.Key, password: CharArray?, chain: Array<java.security.cert.Certificate>?) = Unit
            override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<java.security.cert.Certificate>?) = Unit
            override fun engineSetCertificateEntry(alias: String, cert: java.security.cert.Certificate) = Unit
            override fun engineDeleteEntry(alias: String) { pairs -= alias }
            override fun engineAliases() = java.util.Collections.enumeration(pairs.keys)
            override fun engineSize() = pairs.size
            override fun engineIsKeyEntry(alias: String) = alias in pairs
            override fun engineIsCertificateEntry(alias: String) = false
            override fun engineGetCertificateAlias(cert: java.security.cert.Certificate) = null
            override fun engineStore(stream: java.io.OutputStream?, password: CharArray?) = Unit
        }
        class Generator : java.security.KeyPairGeneratorSpi() {
            private var alias = ""
            override fun initialize(keysize: Int, random: java.security.SecureRandom?) = Unit
            override fun initialize(params: java.security.spec.AlgorithmParameterSpec, random: java.security.SecureRandom?) {
                alias = (params as android.security.keystore.KeyGenParameterSpec).keystoreAlias
            }
            override fun generateKeyPair(): java.security.KeyPair =
                java.security.KeyPairGenerator.getInstance("RSA", "SunRsaSign").apply { initialize(2048) }.generateKeyPair().also { pairs[alias] = it }
        }
        init {
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyPairGenerator.RSA", Generator::class.java.name)
        }
        companion object { val pairs = mutableMapOf<String, java.security.KeyPair>() }
    }

    @Test
    fun tokenOfTheEarlierReleaseSignsInOnceOnStart() {
        java.security.Security.addProvider(DeviceKeyStore())
        try {
            // The earlier release kept its device token AES-encrypted under a key wrapped by the device's RSA key.
            val app = RuntimeEnvironment.getApplication()
            val key = AesKeyManager.getOrCreateKey(app)
            val sealed = AesHelper().createCipher(javax.crypto.Cipher.ENCRYPT_MODE, key)!!
                .doFinal("""{"accessToken":"a-old","refreshToken":"user-legacy"}""".toByteArray())
            app.getSharedPreferences("settings", 0).edit()
                .putString("DeviceAuthToken", com.google.gson.Gson().toJson(android.util.Base64.encodeToString(sealed, 0))).commit()
            Catalogue.userTokens += "user-legacy"
            val host = AppHost().tv().network(true).launch().run(4000)
            assertTrue(host.texts().toString(), host.top is LunaMainActivityBase)
            assertEquals("", KoinContextHandler.get().get<LegacyTokenProvider>().migrate(true))
        } finally {
            java.security.Security.removeProvider("AndroidKeyStore")
        }
    }
}
