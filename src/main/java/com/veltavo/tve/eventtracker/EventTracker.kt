/*
 * Gives the app one facade for tracking: each method passes its payload or arguments to one
 * handler or use case and does no work itself. Every dependency is a Koin `inject` delegate, so it
 * is resolved on first use, and Koin must be started with bindings for each type before any method
 * that reads it runs. Screen and browse info are read through use cases. Only `reset` writes to
 * the screen info store directly. Plugins are registered with the plugin manager together with a
 * flavor network string.
 */
package com.veltavo.tve.eventtracker

import com.veltavo.tve.eventtracker.analytics.handler.AnalyticsHandler
import com.veltavo.tve.eventtracker.authentication.handler.AuthenticationHandler
import com.veltavo.tve.eventtracker.authentication.model.AuthenticationPayload
import com.veltavo.tve.eventtracker.browse.handler.BrowseHandler
import com.veltavo.tve.eventtracker.browse.model.BrowsePayload
import com.veltavo.tve.eventtracker.click.handler.ClickHandler
import com.veltavo.tve.eventtracker.click.model.ClickPayload
import com.veltavo.tve.eventtracker.common.managers.ScreenInfoStore
import com.veltavo.tve.eventtracker.common.model.BrowseInfoPayload
import com.veltavo.tve.eventtracker.common.model.ScreenInfo
import com.veltavo.tve.eventtracker.common.usecase.browseinfo.GetBrowseInfoUseCase
import com.veltavo.tve.eventtracker.common.usecase.browseinfo.UpdateBrowseInfoUseCase
import com.veltavo.tve.eventtracker.common.usecase.screeninfo.GetScreenInfoUseCase
import com.veltavo.tve.eventtracker.common.usecase.screenname.ScreenNameUseCase
import com.veltavo.tve.eventtracker.common.usecase.screenplugin.ScreenPluginUseCase
import com.veltavo.tve.eventtracker.common.usecase.screenredirect.ScreenRedirectUseCase
import com.veltavo.tve.eventtracker.error.handler.ErrorHandler
import com.veltavo.tve.eventtracker.error.model.ErrorPayload
import com.veltavo.tve.eventtracker.impression.handler.ImpressionHandler
import com.veltavo.tve.eventtracker.impression.model.ImpressionPayload
import com.veltavo.tve.eventtracker.plugin.EventPlugin
import com.veltavo.tve.eventtracker.plugin.EventPluginManager
import com.veltavo.tve.eventtracker.search.handler.SearchHandler
import com.veltavo.tve.eventtracker.search.model.SearchPayload
import com.veltavo.tve.eventtracker.userprofile.handler.UserProfileHandler
import com.veltavo.tve.eventtracker.userprofile.model.UserProfilePayload
import com.veltavo.tve.eventtracker.videoplayer.handler.VideoPlayerHandler
import com.veltavo.tve.eventtracker.videoplayer.model.VideoPlayerPayload
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Being a KoinComponent lets the `inject` delegates below find the global Koin container without
 * having it passed in.
 */
class EventTracker : KoinComponent {
    /**
     * Each of these properties resolves its type when first read, and keeps that instance for the
     * life of this tracker.
     */
    val clickHandler by inject<ClickHandler>()
    val browseHandler by inject<BrowseHandler>()
    val videoPlayerHandler by inject<VideoPlayerHandler>()
    val analyticsHandler by inject<AnalyticsHandler>()
    val errorHandler by inject<ErrorHandler>()
    val userProfileHandler by inject<UserProfileHandler>()
    val impressionHandler by inject<ImpressionHandler>()
    val searchHandler by inject<SearchHandler>()
    val authenticationHandler by inject<AuthenticationHandler>()
    val screenInfoUseCase by inject<GetScreenInfoUseCase>()
    val screenNameUseCase by inject<ScreenNameUseCase>()
    val screenPluginHandler by inject<ScreenPluginUseCase>()
    val browseInfoUseCase by inject<GetBrowseInfoUseCase>()
    val screenRedirectUseCase by inject<ScreenRedirectUseCase>()
    val browseInfoHandler by inject<UpdateBrowseInfoUseCase>()
    val pluginHandler by inject<EventPluginManager>()
    val screenInfoStore by inject<ScreenInfoStore>()

    fun sendUserProfile(payload: UserProfilePayload) {
        userProfileHandler.handle(payload)
    }

    fun sendVideoPlayer(payload: VideoPlayerPayload) {
        videoPlayerHandler.handle(payload)
    }

    fun sendBrowseInfo(browseInfoPayload: BrowseInfoPayload) {
        browseInfoHandler.execute(browseInfoPayload)
    }

    /**
     * Sends no search event; it records a screen name joined by a pipe, so directive "Find" with
     * term "news" becomes "Find|news".
     */
    fun sendSearchDirective(directiveName: String, searchTerm: String) {
        val fullScreenName = "$directiveName|$searchTerm"
        // The interaction type is fixed for every directive sent through this method.
        screenNameUseCase.execute(payload = ClickPayload(screenName = fullScreenName, interactionType = "VSK"))
    }

    fun getBrowseInfo(screenName: String): BrowseInfoPayload = browseInfoUseCase.execute(screenName)
    fun getScreenInfo(): ScreenInfo = screenInfoUseCase.invoke()
    /**
     * Calls the use case again on each read, so it never caches a value.
     */
    val screenInfo: ScreenInfo
        /**
         * On the JVM this getter would also be named getScreenInfo(), which clashes with the
         * function above, so it is given its own name.
         */
        @JvmName("currentScreenInfo") get() = getScreenInfo()
    /**
     * Forgets the tracked screen, so the next screen starts with no previous one.
     */
    fun reset() {
        screenInfoStore.screenInfo = ScreenInfo()
    }
    /**
     * The expression body returns whatever the manager's register call returns.
     */
    fun registerPlugin(plugin: EventPlugin, flavorNetwork: String) = pluginHandler.register(eventPlugin = plugin, flavorNetwork = flavorNetwork)
    fun redirectScreen() = screenRedirectUseCase.execute()
    /**
     * These expression-bodied senders return the handler's result, while the block-bodied senders
     * above return Unit.
     */
    fun sendAuthentication(payload: AuthenticationPayload) = authenticationHandler.handle(payload)
    fun sendBrowse(payload: BrowsePayload) = browseHandler.handle(payload)
    fun sendClick(payload: ClickPayload) = clickHandler.handle(payload)
    fun sendError(payload: ErrorPayload) = errorHandler.handle(payload)
    fun sendImpression(payload: ImpressionPayload) = impressionHandler.handle(payload)
    fun sendSearch(payload: SearchPayload) = searchHandler.handle(payload)
}
