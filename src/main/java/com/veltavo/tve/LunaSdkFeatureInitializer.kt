/*
 * Wires the app's providers into the Luna SDK in two stages. initialize is synchronized and
 * guarded by a flag. It registers templates, nav bar items, the analytics event manager, the error
 * overlay, the config use case, the progress view and an event listener, then enables config
 * settings. subscribePlayerSetup separately waits for the SDK's initialization signal. If video
 * plugins are not configured yet, it installs the ad click, ad tech, Mux and event stream cast
 * plugins plus an advertising id tracker. PageLoader calls initialize before loading a page, and
 * calls subscribePlayerSetup only after the page and configuration have loaded.
 */
package com.veltavo.tve

import android.content.Context
import com.veltavo.adtech.integrations.luna.SessionState
import com.veltavo.ads.click.AdClickConfig
import com.veltavo.ads.click.ClickoutConfig
import com.veltavo.android.events.payloads.ClientAttributes
import com.veltavo.android.events.payloads.ProductAttributes
import com.veltavo.eventstreamcast.EventStreamCastPluginFactory
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.templateengine.TemplateEngine
import com.veltavo.luna.templateengine.TemplateFactories
import com.veltavo.mux.plugin.MuxPluginBuilder
import com.veltavo.scitve.R
import com.veltavo.tve.adtech.AdTechMetaPublisherRegister
import com.veltavo.tve.adtech.AdTechSdkFactory
import com.veltavo.tve.adtech.state.SessionMetadata
import com.veltavo.tve.adtech.state.StateReducer
import com.veltavo.tve.cast.AdvertisingIdTracker
import com.veltavo.tve.config.MuxConfigProvider
import com.veltavo.tve.domain.usecases.GetConfigUseCase
import com.veltavo.tve.eventmanager.analytictrackers.AnalyticsManager
import com.veltavo.tve.presentation.AnalyticsStateTracker
import com.veltavo.tve.presentation.PageFactoryHolder
import com.veltavo.tve.presentation.TemplateProvider
import com.veltavo.tve.presentation.TemplateSource
import com.veltavo.tve.presentation.factories.ErrorOverlayFactory
import com.veltavo.tve.presentation.providers.MenuItemProvider
import com.veltavo.tve.ui.components.utils.AdvertisingIdUtils
import com.veltavo.videoplayer.common.plugin.EventPlugin
import io.reactivex.functions.Consumer
import timber.log.Timber

class LunaSdkFeatureInitializer(
    private val lunaSDK: LunaSdk,
    private val context: Context,
    private val componentFactoriesProvider: TemplateProvider,
    private val pageFactoriesProvider: PageFactoryHolder,
    private val navBarItemsProvider: MenuItemProvider,
    private val adTechSdkFactory: AdTechSdkFactory,
    private val advertisingIdUtils: AdvertisingIdUtils,
    private val clientAttributes: ClientAttributes,
    private val productAttributes: ProductAttributes,
    private val getConfigUseCase: GetConfigUseCase,
    private val muxConfigProvider: MuxConfigProvider,
    private val analyticsManager: AnalyticsManager,
    private val eventStreamCastPluginFactory: EventStreamCastPluginFactory,
    private val progressViewFactoryProvider: TemplateSource,
    private val adTechMetaPublisherRegister: AdTechMetaPublisherRegister,
    private val sessionMetadataReducer: StateReducer<SessionState, SessionMetadata>,
) {
    /**
     * Guards initialize so its registrations run once per instance; only initialize reads or
     * writes it, and it does so under the instance lock.
     */
    private var initialized = false

    /**
     * Concurrent callers queue on this instance's lock, so a second caller waits and then finds
     * the flag set instead of registering twice.
     */
    @Synchronized
    fun initialize() {
        if (!initialized) {

            registerTemplates()
            registerNavBarItems()
            registerAnalyticsManager()
            registerPageFactory()

            // Set after the first four registrations. If one of those throws, the flag stays false
            // and the next call repeats them. If a later step throws, later calls skip everything.
            initialized = true

            registerConfigUseCase()
            registerProgressView()
            registerEventListener()
            lunaSDK.getConfigFeature().getSettings().setEnabled(true)
        }
    }

    private fun registerPageFactory() {
        lunaSDK.getPageFeature().setErrorOverlayFactory(ErrorOverlayFactory())
    }

    private fun registerTemplates() {
        lunaSDK.getTemplateEngine().configure(
            TemplateEngine.Configuration(
                TemplateFactories(
                    pageFactoriesProvider.pageFactories,
                    componentFactoriesProvider.getTemplates(),
                ),
                TemplateEngine.ComponentMode.SELECTED_COMPONENTS,
            ),
        )
    }

    private fun registerEventListener() {
        lunaSDK.getEventsFeature().addListener(
            AnalyticsStateTracker(),
        )
    }

    /**
     * Each call adds a new subscription; the isConfigured check inside means only an emission that
     * finds the plugins unconfigured installs them, and later ones do nothing.
     */
    fun subscribePlayerSetup() {
        lunaSDK.observeInitialization().subscribe(
            { _ ->
                if (!lunaSDK.getVideoPluginsFeature().isConfigured()) {
                    val videoPlugins = lunaSDK.getVideoPluginsFeature()
                    // The plugins are handed to the SDK in this list order; createAdTechPlugin and
                    // createMuxPlugin build fresh builders each time this branch runs.
                    videoPlugins.setPlugins(
                        listOf(
                            buildAdClickConfig(),
                            createAdTechPlugin(),
                            createMuxPlugin(),
                            eventStreamCastPluginFactory
                        ),
                    )
                    // Runs only in the branch that installs plugins, so repeated initialization
                    // signals do not register the publisher again.
                    adTechMetaPublisherRegister.register()
                    videoPlugins.setTrackers(listOf(AdvertisingIdTracker(advertisingIdUtils)))
                }
            },
            SubscriptionErrorConsumer
        )
    }

    /**
     * Both colour arguments use the same brand highlight resource.
     */
    private fun buildAdClickConfig(): AdClickConfig =
        AdClickConfig(
            ClickoutConfig(
                R.color.brand_highlight_alpha_25,
                R.color.brand_highlight_alpha_25,
                true,
                true,
            ),
        )

    /**
     * The session state is read from the reducer when the plugin list is built, not when this
     * class is constructed, and the SDK's brand id is lowercased before use.
     */
    private fun createAdTechPlugin(): EventPlugin.Builder<*, *> =
        adTechSdkFactory.create(
            context,
            getConfigUseCase,
            sessionMetadataReducer.getState(),
            lunaSDK.getConfigFeature().getBrandId().lowercase(),
        )
            .createPluginBuilder()

    private fun createMuxPlugin(): MuxPluginBuilder =
        MuxPluginBuilder(
            context,
            muxConfigProvider.createMuxPlayerConfig(),
        )

    private fun registerNavBarItems() {
        lunaSDK.getNavigationFeature().saveNavBarItems(navBarItemsProvider.createMenuItems(context))
    }

    private fun registerConfigUseCase() {
        lunaSDK.setConfigUseCase(
            getConfigUseCase,
        )
    }

    private fun registerProgressView() {
        // When the template source gives no template, no progress view factory is registered.
        progressViewFactoryProvider.getProgressViewFactory()?.let {
            lunaSDK.getProgressFeature().setProgressViewFactory(it)
        }
    }

    private fun registerAnalyticsManager() {
        lunaSDK.getAnalyticsFeature().setEventManager(
            analyticsManager.getEventManager(),
        )
    }
}

/**
 * Logs every error from the initialization stream; it is not passed to RxJava's global error
 * handler.
 */
private object SubscriptionErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t, "Player setup failed")
    }
}

/** The progress view factory a template source gives: its template. */
private fun TemplateSource.getProgressViewFactory(): com.veltavo.luna.templateengine.TemplateModel? = getTemplate()
