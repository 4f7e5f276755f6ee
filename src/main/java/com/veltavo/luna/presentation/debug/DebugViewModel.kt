package com.veltavo.luna.presentation.debug

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.R
import com.veltavo.luna.data.LunaConfigurationDataStore
import com.veltavo.luna.data.SonicRepository
import com.veltavo.luna.domain.models.ContentItemsStore
import com.veltavo.luna.templateengine.PageLoadRequest
import com.veltavo.sonicclient.SonicClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The debug screen: shows the configuration the SDK runs with, saves an edited one (the content
 * service client is started again with it and the configuration is fetched), opens pages by path,
 * picks a pre-production realm and keeps the two switches.
 */
class DebugViewModel(
    context: Context,
    private val lunaConfigurationDataStore: LunaConfigurationDataStore,
    private val sonicRepository: SonicRepository,
    private val lunaSdk: LunaSdk,
    private val contentItemsStore: ContentItemsStore,
) : ViewModel() {

    private val prefs = context.getSharedPreferences("luna_debug", Context.MODE_PRIVATE)
    private val disposables = CompositeDisposable()

    private val config = MutableLiveData(lunaConfigurationDataStore.getConfigName())
    private val realm = MutableLiveData(lunaConfigurationDataStore.getRealm())
    private val site = MutableLiveData(lunaConfigurationDataStore.getSite())
    private val serverUrl = MutableLiveData(lunaConfigurationDataStore.getUrl())
    private val brandId = MutableLiveData(lunaConfigurationDataStore.getBrandId())
    private val appName = MutableLiveData(lunaConfigurationDataStore.getAppName())
    private val homeTerritoryHint = MutableLiveData(lunaConfigurationDataStore.getHomeTerritoryHint())

    private val configError = MutableLiveData<Int>()
    private val realmError = MutableLiveData<Int>()
    private val serverUrlError = MutableLiveData<Int>()
    private val brandIdError = MutableLiveData<Int>()
    private val appNameError = MutableLiveData<Int>()

    private val progressVisibility = MutableLiveData(View.GONE)
    private val keyboardVisible = MutableLiveData<Boolean>()
    private val buttonsEnabled = MutableLiveData(true)
    private val serverError = MutableLiveData<String>()
    private val preprodVisible = MutableLiveData<Boolean>()

    private var preprodRealms: Array<String> = emptyArray()
    private var preprodProxies: Array<String> = emptyArray()
    private var preprodSites: Array<String> = emptyArray()

    fun config() = config
    fun realm() = realm
    fun site() = site
    fun serverUrl() = serverUrl
    fun brandId() = brandId
    fun appName() = appName
    fun homeTerritoryHint() = homeTerritoryHint
    fun configError() = configError
    fun realmError() = realmError
    fun serverUrlError() = serverUrlError
    fun brandIdError() = brandIdError
    fun appNameError() = appNameError
    fun progressVisibility() = progressVisibility
    fun keyboardVisible() = keyboardVisible
    fun buttonsEnabled() = buttonsEnabled
    fun serverError() = serverError
    fun preprodVisible() = preprodVisible

    /**
     * An empty config, realm, server URL, brand id or app name shows its error and nothing is
     * saved. Otherwise the content service client is started with the values (which stores them as
     * the SDK's configuration) and the config is fetched; a failure shows as a server error.
     */
    fun saveConfig(
        context: Context?,
        config: String,
        realm: String,
        site: String,
        serverUrl: String,
        brandId: String,
        appName: String,
        homeTerritoryHint: String
    ) {
        val required = listOf(config to configError, realm to realmError, serverUrl to serverUrlError,
            brandId to brandIdError, appName to appNameError)
        required.filter { it.first.isEmpty() }.forEach { it.second.value = R.string.luna_debug_empty_field }
        if (required.any { it.first.isEmpty() }) return

        keyboardVisible.value = false
        progressVisibility.value = View.VISIBLE
        buttonsEnabled.value = false
        val params = SonicClient.Params(
            configName = config,
            realm = realm,
            site = site,
            clientId = lunaConfigurationDataStore.getAppId(),
            versionName = lunaConfigurationDataStore.getAppVersion(),
            appName = appName,
            homeTerritoryHint = homeTerritoryHint,
            brandId = brandId,
        )
        disposables.add(
            sonicRepository.initialise(serverUrl, realm, params)
                .andThen(lunaSdk.fetchAndSetConfiguration(config))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    progressVisibility.value = View.GONE
                    buttonsEnabled.value = true
                }
                .subscribe({ Timber.d("Config %s saved", config) }, { error ->
                    Timber.e(error)
                    serverError.value = error.message ?: error.toString()
                })
        )
    }

    /** Opens the page at [path] the way the app opens a route. */
    fun openPage(path: String) {
        lunaSdk.getNavigationFeature().openPage(PageLoadRequest(path = path))
    }

    /** The aliases of the links the app has loaded; opening one opens its route. */
    fun pageLinks(context: Context?): Array<String> = contentItemsStore.metadata.keys.toTypedArray()

    /** Takes the server URL and site that belong to the chosen pre-production [realm]. */
    fun selectRealm(realm: String) {
        val index = preprodRealms.indexOf(realm)
        this.realm.value = realm
        preprodProxies.getOrNull(index)?.let { serverUrl.value = it }
        preprodSites.getOrNull(index)?.let { site.value = it }
    }

    /** The config switch shows the pre-production realm picker. */
    fun isConfigSwitchChecked(): Boolean = prefs.getBoolean("configSwitch", false)

    fun setConfigSwitchChecked(checked: Boolean) {
        prefs.edit().putBoolean("configSwitch", checked).apply()
        preprodVisible.value = checked
    }

    fun isSwitchCompatChecked(): Boolean = prefs.getBoolean("switchCompat", false)

    fun setSwitchCompatChecked(checked: Boolean) {
        prefs.edit().putBoolean("switchCompat", checked).apply()
    }

    fun setPreprodRealms(realms: Array<String>) {
        preprodRealms = realms
        preprodVisible.value = isConfigSwitchChecked()
    }

    fun setPreprodProxies(proxies: Array<String>) {
        preprodProxies = proxies
    }

    fun setPreprodSites(sites: Array<String>) {
        preprodSites = sites
    }

    override fun onCleared() {
        disposables.clear()
    }
}
