/*
 * Robolectric test on a freshly started Koin graph. It loads a page, checks that the SDK is
 * initialized and that the fetched configuration JSON contains customConfigJson, and builds every
 * feature. It then searches shows and walks a device link from LoggedOut, through activation of
 * the code in Catalogue, to LoggedIn and back out by logout.
 */
package com.veltavo.luna

import com.veltavo.luna.di.lunaModule
import com.veltavo.luna.domain.models.AuthState
import com.veltavo.luna.tv.di.TvDiModule
import com.veltavo.sonicclient.Catalogue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * After start and config fetch, a linking code signs the device in only once it has been activated,
 * and signing out signs out.
 */
@RunWith(RobolectricTestRunner::class)
class LunaLoginTest {
    @After fun tearDown() = stopKoin()

    @Test
    fun linkingSignsInOnlyAfterActivation() {
        stopKoin() // the app started its own graph
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(listOf(lunaModule, TvDiModule.getModule()))
        }.koin
        val sdk = koin.get<LunaSdk>()
        sdk.loadPage(LunaSdk.Config.LiveArgs("https://us1-prod.api.example", "go", "artemis-androidtv", "c", "sci", "1", "sci", "", "", "go"))
            .blockingAwait()
        assertTrue(sdk.isInitialized())
        assertTrue(sdk.fetchAndSetConfiguration("artemis-androidtv").blockingGet().getConfigJson().contains("customConfigJson"))

        // every feature can be made from the Koin graph
        listOf(sdk.getContentFeature(), sdk.getUserFeature(), sdk.getArticleFeature(), sdk.getCastConnectionFeature(),
            sdk.getPictureInPictureFeature(), sdk.getProfilesFeature(), sdk.getSessionFeature(), sdk.getConfigFeature(),
            sdk.getNavigationFeature(), sdk.getTemplateEngine())
        // single() throws unless the search for "deep" yields exactly one show.
        assertEquals("Deep Space", sdk.getContentFeature().searchShows("deep").blockingFirst().single().name)
        val login = sdk.getLoginFeature()
        assertEquals(AuthState.LoggedOut, login.getLoginState())
        val code = login.linkDevice("go", "").blockingGet().code
        // While the code waits for activation, the link stream holds a value and the state stays
        // LoggedOut.
        assertTrue(login.observeDeviceLink().blockingGet() != null)
        assertEquals(AuthState.LoggedOut, login.getLoginState())

        // Once Catalogue accepts the code, the pending link reads null and the state turns
        // LoggedIn.
        assertTrue(Catalogue.activateLinkingCode(code))
        assertEquals(null, login.observeDeviceLink().blockingGet())
        assertEquals(AuthState.LoggedIn, login.getLoginState())

        // blockingAwait makes logout complete before the state is read.
        login.logout().blockingAwait()
        assertEquals(AuthState.LoggedOut, login.getLoginState())
        // the session goes on with the token that logout gave
        assertTrue(koin.get<com.veltavo.luna.data.login.LoginPersistentDataSource>().token.startsWith("anon-"))
    }
}
