/*
 * Robolectric tests of the entitlement alert for content outside the signed-out package, the My
 * List sign-in and add/remove flow, Watch Next publishing, and recommendation notifications. Three
 * of the tests run against a Koin graph built on first use of koin: lunaModule plus a test module
 * of trackers, caches, use cases and repositories, after which the SDK blocks until a page load
 * finishes. Each test triggers work, calls idle() so asynchronous results reach the main looper,
 * then asserts on fragments, the shadow content resolver or the shadow notification manager. The
 * recommendations test uses AppHost instead, and Koin is stopped after every test.
 */
package com.veltavo.tve.gate

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.tvprovider.media.tv.TvContractCompat
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.FavoriteType
import com.veltavo.luna.data.SonicRepository
import com.veltavo.luna.di.lunaModule
import com.veltavo.luna.features.LoginFeature
import com.veltavo.luna.presentation.viewmodel.AuthMode
import com.veltavo.sonicclient.Catalogue
import com.veltavo.tve.data.FavoritesCache
import com.veltavo.tve.data.repositories.LunaContentRepository
import com.veltavo.tve.data.repositories.StatusRepository
import com.veltavo.tve.data.token.WebAuthTokenPayloadHandler
import com.veltavo.tve.deeplink.DeepLinkRouter
import com.veltavo.tve.domain.usecases.*
import com.veltavo.tve.eventmanager.EventManager
import com.veltavo.tve.eventmanager.componenteventtriggers.ErrorEventTracker
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.error.handler.ErrorHandler
import com.veltavo.tve.eventtracker.plugin.EventPluginManager
import com.veltavo.tve.presentation.dialogs.VideoDialogModel
import com.veltavo.tve.presentation.entitlement.EntitlementHandlerImpl
import com.veltavo.tve.presentation.fragments.AlertFragment
import com.veltavo.tve.presentation.interfaces.FavouriteView
import com.veltavo.tve.presentation.presenters.FavouritePresenter
import com.veltavo.tve.presentation.providers.MvpdHeaderInfoProvider
import com.veltavo.tve.presentation.viewmodel.AuthViewModel
import com.veltavo.tve.ui.components.views.entitlement.EntitlementAlertPresenter
import com.veltavo.tve.ui.recommendations.RecommendationsRepository
import com.veltavo.tve.ui.recommendations.UpdateRecommendationService
import com.veltavo.tve.ui.recommendations.UpdateWatchNextService
import com.veltavo.tve.ui.recommendations.getWatchLaterList
import com.veltavo.tve.AppHost
import android.app.NotificationManager
import com.bumptech.glide.Glide
import com.veltavo.tve.utils.ClickInteractionHelper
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
import org.robolectric.Shadows.shadowOf

/** Entitlement gate (signed out: package "free"), My List, home-screen channels (Watch Next, recommendations). */
@RunWith(RobolectricTestRunner::class)
class GateTest {
    /**
     * Stops the graph started for this test, so that the next test's lazy koin can start its own.
     */
    @After fun tearDown() = stopKoin()

    /**
     * The graph is built lazily, only when a test first touches koin or sdk; the recommendations
     * test never does.
     */
    private val koin by lazy {
        stopKoin() // the app started its graph
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(listOf(lunaModule, module {
                // Singles are shared across every lookup in a test, while the factory use cases
                // below are created anew on each get.
                single { EventPluginManager() }; single { ErrorHandler(get()) }; single { EventTracker() }
                single { ErrorEventTracker(get()) }; single { EventManager(get()) }; single { FavoritesCache(get()) }
                factory { AddFavouriteUseCase(get()) }; factory { RemoveFavouriteUseCase(get()) }
                factory { FavoritesUseCase(get()) }; factory { UserUseCase(get()) }; single { StatusRepository() }
                // Several of AuthViewModel's collaborators are built here directly rather than
                // taken from the graph; the deep-link router gets no routes.
                single { AuthViewModel(get(), AuthStateUseCase(get()), SetAuthInteractionUseCase(get()), WebAuthTokenPayloadHandler(),
                    DeepLinkRouter(emptyList()), get(), MvpdHeaderInfoProvider(get()), get(), get()) }
                single { GetConfigUseCase(get()) }; single { LunaContentRepository(get(), get()) }
                single { CarouselUseCase(get()) }; single { RecommendationsRepository(RuntimeEnvironment.getApplication(), get()) }
            }))
        }.koin.also {
            // Blocks until the page load completes, so every test starts after the SDK has loaded.
            it.get<LunaSdk>().loadPage(LunaSdk.Config.LiveArgs("https://us1-prod.api.example", "go", "artemis-androidtv", "c", "sci", "1", "sci", "", "", "go")).blockingAwait()
        }
    }
    /**
     * A getter, so each use goes through koin and builds the graph on the first call.
     */
    private val sdk get() = koin.get<LunaSdk>()
    /**
     * setup() takes the activity through create, start and resume, so it can host dialog
     * fragments.
     */
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }
    /**
     * Twenty rounds of a 50 ms sleep followed by draining the main looper give background threads
     * about 1000 ms of real time to post their results.
     */
    private fun idle() = repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun itemsOutsideThePackageAlert() {
        val content = sdk.getContentFeature()
        // handleCollectionItemClick runs the callback for an item inside the package and shows an
        // AlertFragment for one outside it.
        val handler = EntitlementHandlerImpl(koin.get(), EntitlementAlertPresenter())
        val opened = mutableListOf<String>()
        (listOf("v-5", "v-1").map { CollectionItem(it, video = content.getVideoById(it).blockingFirst()) } +
            listOf("ch-1", "ch-2").map { CollectionItem(it, channel = content.getChannel(it).blockingFirst()) }).forEach { item -> handler.handleCollectionItemClick(activity, item) { opened += item.id } }
        // Lets the alert fragments commit and any open callbacks run before the assertions.
        idle()
        assertEquals(listOf("v-1", "ch-1"), opened)
        val alerts = activity.supportFragmentManager.fragments.filterIsInstance<AlertFragment>()
        // Four items are clicked and two open, so each of the other two produces one alert.
        assertEquals(2, alerts.size)
        assertEquals("This content is not part of your package.",
            alerts[0].dialog!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun myListAsksToSignInAddsAndRemoves() {
        val login = sdk.getLoginFeature()
        val asked = mutableListOf<String>()
        // The view stub records only onLoginRequired, which the presenter is expected to call for
        // a favourite click while signed out.
        FavouritePresenter().apply { setView(object : FavouriteView {
            override fun setFavourite(isFavourite: Boolean) {}
            override fun onRequestFailed() {}
            override fun getErrorMessage(): String? = null
            override fun onLoginRequired() { asked += "sign in" }
            override fun setButtonEnabled(isEnabled: Boolean) {}
        }) }.onShowFavouriteClicked(false, "s-2", null)
        assertEquals(listOf("sign in"), asked)
        var played = 0
        // The auth launcher records "launched", and the click callback counts plays; until sign-in
        // completes, the callback must not run.
        ClickInteractionHelper.handleClick(activity, VideoDialogModel("v-3", FavoriteType.Default), activity,
            object : LoginFeature.AuthLauncher { override fun launch(context: Context, authMode: AuthMode) { asked += "launched" } }) { played++ }
        idle()
        assertEquals(0, played)
        // Activates the code returned by linkDevice in the catalogue; observeDeviceLink then
        // blocks until the link completes, after which the pending click's callback runs once.
        Catalogue.activateLinkingCode(login.linkDevice("go", "").blockingGet().code)
        login.observeDeviceLink().blockingGet()
        idle()
        assertEquals(listOf("sign in", "launched"), asked)
        assertEquals(1, played)

        val cached = koin.get<FavoritesUseCase>().favoritesStream
        // Returns the collection's ids plus the cached flag for s-2; after the add this gives
        // ["s-2", "true"], and after the remove the collection is empty and the flag is false,
        // giving ["false"].
        fun myList() = sdk.getContentFeature().getCollection("my-list").blockingFirst().items.map { it.id } + "${cached.value?.get("s-2")}"
        koin.get<AddFavouriteUseCase>().execute("s-2", FavoriteType.Show).blockingAwait()
        val added = myList()
        koin.get<RemoveFavouriteUseCase>().execute("s-2", FavoriteType.Show).blockingAwait()
        assertEquals(listOf(listOf("s-2", "true"), listOf("false")), listOf(added, myList()))
    }

    @Test
    fun channelsPublishOnEachEmission() {
        koin.get<SonicRepository>().reportVideoProgress(true, "v-2", 60_000).blockingAwait()
        // The service is created and its onStartCommand called directly rather than started
        // through the app.
        Robolectric.buildIntentService(UpdateWatchNextService::class.java).create().get().onStartCommand(Intent(), 0, 1)
        idle()
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        // Insert statements accumulate over the whole test, so a second publish appends to the
        // first.
        fun inserted(column: String = "title") = resolver.insertStatements
            .filter { it.uri == TvContractCompat.WatchNextPrograms.CONTENT_URI }.map { it.contentValues.getAsString(column) }
        val items = sdk.getContentFeature().getCollection("continue-watching").blockingFirst().items
        val watching = items.map { it.video!!.title }
        assertEquals(watching, inserted())
        // a program opens its video
        assertEquals(items.map { "discovery-recommended-content://${it.video!!.id}" }, inserted("intent_uri"))
        // Read before the rows reload, so it holds the ids of the programs from the first publish.
        val published = getWatchLaterList(RuntimeEnvironment.getApplication(), Long::class.java, "watch_later_videos")
        koin.get<RecommendationsRepository>().loadRows() // each emission of the rows is published
        idle()
        // The reload inserts every title a second time, after the first publish's titles.
        assertEquals(watching + watching, inserted())
        // in place of the programs published before, which go
        assertEquals(published.map { TvContractCompat.buildWatchNextProgramUri(it) }, resolver.deleteStatements.map { it.uri })
        assertEquals(watching.size, published.size)
    }

    @Test
    fun recommendationsPublishOnEachEmission() {
        val app = RuntimeEnvironment.getApplication()
        // The shadow records every notification posted, for the assertions below.
        val manager = app.getSystemService(NotificationManager::class.java)!!
        val notifications = shadowOf(manager)
        val host = AppHost().tv().images().signedIn().network(true).launch().run(4000) // the splash screen starts the services
        // Of the hero's items (s-1, s-2, v-1) only s-1 has an image; a recommendation needs one.
        assertEquals(listOf("Deep Space"), notifications.allNotifications.map { it.extras.getString("android.title") })
        // Clears the notifications so the next assertion sees only what the service posts again.
        manager.cancelAll()
        app.startService(Intent(app, UpdateRecommendationService::class.java)) // as the channel sync job does
        host.run(2000)
        // posted again, under the same id (the item's hash code)
        assertEquals(listOf("Deep Space"), notifications.allNotifications.map { it.extras.getString("android.title") })
        // Resets Glide's shared instance, which AppHost().images() put to use, so it does not
        // carry over into later tests.
        Glide.tearDown()
    }
}
