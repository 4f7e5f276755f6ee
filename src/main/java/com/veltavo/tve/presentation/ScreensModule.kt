/*
 * Declares the tracker's object graph in Koin: one ScreenInfoStore and one EventPluginManager feed
 * the event handlers and the screen use cases, and the triggers, trackers and tooltip helpers sit
 * on top of them. Each definition is a single, so every get() of a type returns the same instance,
 * and this is what lets the use cases that write the tracked screen and the use cases that read it
 * share state. Koin resolves each get() by constructor parameter type when an instance is first
 * requested. The order of the lines therefore does not matter, but every requested type must be
 * defined in a loaded module.
 */
package com.veltavo.tve.presentation

import com.veltavo.tve.eventmanager.EventManager
import com.veltavo.tve.eventmanager.analytictrackers.AnalyticsManager
import com.veltavo.tve.eventmanager.componenteventtriggers.ComponentEventTrigger
import com.veltavo.tve.eventmanager.componenteventtriggers.ComponentEventTriggers
import com.veltavo.tve.eventmanager.componenteventtriggers.PlayerComponentEventTracker
import com.veltavo.tve.eventmanager.componenteventtriggers.ErrorEventTracker
import com.veltavo.tve.eventmanager.screeneventtriggers.ScreenEventTriggers
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.analytics.handler.AnalyticsHandler
import com.veltavo.tve.eventtracker.authentication.handler.AuthenticationHandler
import com.veltavo.tve.eventtracker.browse.handler.BrowseHandler
import com.veltavo.tve.eventtracker.click.handler.ClickHandler
import com.veltavo.tve.eventtracker.common.managers.ScreenInfoStore
import com.veltavo.tve.eventtracker.common.usecase.browseinfo.GetBrowseInfoUseCase
import com.veltavo.tve.eventtracker.common.usecase.browseinfo.UpdateBrowseInfoUseCase
import com.veltavo.tve.eventtracker.common.usecase.screeninfo.GetScreenInfoUseCase
import com.veltavo.tve.eventtracker.common.usecase.screenname.ScreenNameUseCase
import com.veltavo.tve.eventtracker.common.usecase.screenplugin.ScreenPluginUseCase
import com.veltavo.tve.eventtracker.common.usecase.screenredirect.ScreenRedirectUseCase
import com.veltavo.tve.eventtracker.error.handler.ErrorHandler
import com.veltavo.tve.eventtracker.impression.handler.ImpressionHandler
import com.veltavo.tve.eventtracker.plugin.EventPluginManager
import com.veltavo.tve.eventtracker.search.handler.SearchHandler
import com.veltavo.tve.eventtracker.userprofile.handler.UserProfileHandler
import com.veltavo.tve.eventtracker.videoplayer.handler.VideoPlayerHandler
import com.veltavo.tve.eventmanager.screeneventtriggers.BackButtonEventTrigger
import com.veltavo.tve.eventmanager.screeneventtriggers.ExitModalEventTrigger
import com.veltavo.tve.eventmanager.screeneventtriggers.LinkMenuEventTrigger
import com.veltavo.tve.eventmanager.screeneventtriggers.VideoBackButtonTrigger
import com.veltavo.tve.eventmanager.screeneventtriggers.WelcomeScreenEventTrigger
import com.veltavo.tve.eventmanager.screeneventtriggers.WidgetEventTrigger
import com.veltavo.tve.presentation.badge.BadgingUseCase
import com.veltavo.tve.reducers.ReducerStore
import com.veltavo.tve.ui.tooltip.controller.ToolTipController
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the analytics tracker, its handlers and triggers, and of the screens'
 * helpers that are not view models.
 */
val screensModule: Module = module {
    // This must stay a single: if each get() built a new store, a screen named by
    // ScreenNameUseCase would never be seen by GetScreenInfoUseCase.
    single { ScreenInfoStore() }
    // One manager keeps the list of registered plugins, so a plugin added through
    // ScreenPluginUseCase only receives events published through this same instance.
    single { EventPluginManager() }
    single { ClickHandler(get(), get()) }
    single { BrowseHandler(get(), get()) }
    // The error, search, user profile, impression and video player handlers take only the plugin
    // manager and publish under their own fixed type names.
    single { ErrorHandler(get()) }
    single { SearchHandler(get()) }
    single { AuthenticationHandler(get()) }
    single { UserProfileHandler(get()) }
    single { ImpressionHandler(get()) }
    single { VideoPlayerHandler(get()) }
    single { AnalyticsHandler(get()) }
    single { GetScreenInfoUseCase(get()) }
    // The two get() calls here are matched by parameter type, first to the plugin manager and then
    // to the store, not by their position among the definitions.
    single { ScreenNameUseCase(get(), get()) }
    single { ScreenPluginUseCase(get()) }
    single { ScreenRedirectUseCase(get()) }
    single { GetBrowseInfoUseCase(get()) }
    single { UpdateBrowseInfoUseCase(get()) }
    single { EventTracker() }
    single { EventManager(get()) }
    single { AnalyticsManager(get()) }
    single { ErrorEventTracker(get()) }
    single { ComponentEventTrigger(get()) }
    single { ComponentEventTriggers(get()) }
    single { PlayerComponentEventTracker(get()) }
    single { ScreenEventTriggers(get()) }
    single { BackButtonEventTrigger(get()) }
    single { ExitModalEventTrigger(get()) }
    single { VideoBackButtonTrigger(get()) }
    single { WelcomeScreenEventTrigger(get()) }
    single { BadgingUseCase() }
    single { WidgetEventTrigger(get(), get()) }
    // androidContext() needs the application context to be supplied when Koin is started; without
    // it, resolving this trigger or the ToolTipController fails.
    single { LinkMenuEventTrigger(androidContext(), get()) }
    // The store gets Dispatchers.Default as a direct argument rather than from the graph.
    single { ReducerStore(Dispatchers.Default) }
    single { ToolTipController(get(), get(), androidContext()) }
}
