package com.veltavo.luna.features

import android.content.Context
import com.veltavo.luna.data.LunaConfigurationDataStore
import com.veltavo.luna.domain.usecases.login.GetAuthTokenUseCase
import com.veltavo.luna.features.content.ErrorViewFactory
import com.veltavo.luna.presentation.provider.PageStateProvider
import com.veltavo.luna.templateengine.PageLoadRequest
import com.veltavo.luna.templateengine.TemplateModel
import com.veltavo.luna.features.videoplugins.VideoPluginEventSource
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * The session token the content service client holds for this device.
 */
class SessionFeature(private val getAuthTokenUseCase: GetAuthTokenUseCase) : BaseFeature<Unit>() {
    init {
        initialize(Unit)
    }

    fun getSessionToken(): String = getAuthTokenUseCase.getAuthToken()

    /** The same token as [getSessionToken]: the content service's. */
    fun getSonicToken(): String = getSessionToken()
}

/**
 * The content service configuration the SDK runs with, and the settings switch.
 */
class ConfigFeature(private val lunaConfigurationDataStore: LunaConfigurationDataStore) : BaseFeature<Unit>() {
    init {
        initialize(Unit)
    }

    /** Whether the SDK settings (the debug screen) are available. */
    class Settings {
        var enabled: Boolean = false
            private set

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }
    }

    private val settings = Settings()

    fun getSettings(): Settings = settings

    fun getBrandId(): String = lunaConfigurationDataStore.getBrandId()
}

/**
 * Page options: the factory of the error overlay a page shows when it fails to load.
 */
class PageFeature : BaseFeature<Unit>(), KoinComponent {
    init {
        initialize(Unit)
    }

    /** Opens a page, as [MainNavigationFeature.openPage] does. */
    fun openPage(request: PageLoadRequest, context: Context? = null) = get<MainNavigationFeature>().openPage(request, context)

    var errorViewFactory: ErrorViewFactory? = null
        private set

    fun setErrorOverlayFactory(factory: ErrorViewFactory) {
        errorViewFactory = factory
    }
}

/**
 * Listeners told of every page state change.
 */
class EventsFeature : BaseFeature<Unit>() {
    init {
        initialize(Unit)
    }

    private val listeners = mutableListOf<PageStateProvider>()

    fun addListener(listener: PageStateProvider) {
        listeners += listener
    }

    fun getListeners(): List<PageStateProvider> = listeners.toList()
}

/**
 * The player plugins and trackers the video player is set up with.
 */
class VideoPluginsFeature : BaseFeature<Unit>() {
    init {
        initialize(Unit)
    }

    var plugins: List<Any> = emptyList()
        private set
    var trackers: List<VideoPluginEventSource<*>> = emptyList()
        private set

    fun isConfigured(): Boolean = plugins.isNotEmpty()

    fun setPlugins(plugins: List<Any>) {
        this.plugins = plugins
    }

    fun setTrackers(trackers: List<VideoPluginEventSource<*>>) {
        this.trackers = trackers
    }
}

/**
 * The factory of the progress (loading) view pages show.
 */
class ProgressFeature : BaseFeature<Unit>() {
    init {
        initialize(Unit)
    }

    var progressViewFactory: TemplateModel? = null
        private set

    fun setProgressViewFactory(factory: TemplateModel) {
        progressViewFactory = factory
    }
}

/**
 * The event manager page analytics go to.
 */
class AnalyticsFeature : BaseFeature<Unit>() {
    init {
        initialize(Unit)
    }

    var eventManager: Any? = null
        private set

    fun setEventManager(eventManager: Any) {
        this.eventManager = eventManager
    }
}
