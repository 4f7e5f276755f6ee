/*
 * Holds the parsed app configuration and notifies subscribers when it changes. As a config
 * listener it receives each new config, parses its JSON with Gson into a Config and copies
 * sections into its properties. It then saves the navigation menu and emits on a replaying
 * subject. Callers should read the properties after the first emission, which is what
 * isConfigLoaded and getConfigObservable report.
 */
package com.veltavo.tve.domain.usecases

import com.veltavo.luna.LunaSdk
import com.veltavo.luna.domain.models.LunaConfig
import com.veltavo.luna.presentation.debug.LunaConfigListener
import com.veltavo.tve.data.model.AuthenticationConfig
import com.veltavo.tve.data.model.Config
import com.veltavo.tve.data.model.CustomConfig
import com.veltavo.tve.data.model.EventsConfig
import com.veltavo.tve.data.model.FeaturesConfig
import com.veltavo.tve.data.model.LoggingConfig
import com.veltavo.tve.data.model.NavigationConfig
import com.veltavo.tve.data.model.NetworkHubRail
import com.veltavo.tve.data.model.SSOGauthTokenRefresh
import com.veltavo.tve.data.model.SearchDBoard
import com.veltavo.tve.data.model.Versions
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class GetConfigUseCase(
    private val lunaSDK: LunaSdk
) : LunaConfigListener {
    var customConfig: CustomConfig? = null
        private set
    var featuresConfig: FeaturesConfig? = null
        private set
    var eventsConfig: EventsConfig? = null
        private set
    var authenticationConfig: AuthenticationConfig? = null
        private set
    var navigationConfig: NavigationConfig? = null
        private set
    private var loggingConfig: LoggingConfig? = null
    var versions: Versions? = null
        private set
    var networkHubRail: NetworkHubRail? = null
        private set
    var ssoGauthTokenRefresh: SSOGauthTokenRefresh? = null
        private set
    var searchDboard: SearchDBoard? = null
        private set
    private val configSubject: io.reactivex.subjects.BehaviorSubject<Unit> =
        io.reactivex.subjects.BehaviorSubject.create()

    /**
     * Each update parses with a new Gson instance through the instrumentation wrapper.
     */
    override fun onConfigUpdated(lunaConfig: LunaConfig) {
        val configToModel = GsonInstrumentation.fromJson(
            Gson(),
            lunaConfig.getConfigJson(),
            Config::class.java
        )

        // customConfig is replaced on every update, even with null, unlike the per-section fields
        // below.
        customConfig = configToModel.customConfigJson

        // Sections missing from the new config keep their previous values
        customConfig?.features?.let {
            featuresConfig = it
        }
        customConfig?.events?.let {
            eventsConfig = it
        }
        customConfig?.authentication?.let {
            authenticationConfig = it
        }
        customConfig?.navigation?.let {
            navigationConfig = it
        }
        // Logging is read from inside the features section, so it changes only when features is
        // present.
        customConfig?.features?.logging?.let {
            loggingConfig = it
        }

        customConfig?.networkHubRail?.let {
            networkHubRail = it
        }
        customConfig?.ssoGauthTokenRefresh?.let {
            ssoGauthTokenRefresh = it
        }
        customConfig?.searchDboard?.let {
            searchDboard = it
        }

        // An empty string is saved when no menu is configured.
        lunaSDK.getNavigationFeature().saveBottomMenu(customConfig?.navigation?.menu  ?: "")
        // Versions is reset to two empty strings when absent, rather than keeping its earlier
        // value.
        versions = customConfig?.versions ?: Versions("", "")
        // Emitting last means subscribers see every field already assigned for this update.
        configSubject.onNext(Unit)
    }

    /**
     * True once any update has arrived, because a BehaviorSubject keeps its latest value.
     */
    fun isConfigLoaded(): Boolean {
        return configSubject.value != null
    }

    fun getConfigObservable(): io.reactivex.Observable<Unit> {
        return configSubject
    }
}
