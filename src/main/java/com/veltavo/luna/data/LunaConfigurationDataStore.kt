package com.veltavo.luna.data

import android.content.Context

/**
 * Keeps the content service configuration the SDK was last initialised with (base URL, realm, site,
 * config name, client id, version, app name, home territory hint, brand id) in shared preferences.
 */
class LunaConfigurationDataStore(context: Context) {
    private val prefs = context.getSharedPreferences("luna_configuration", Context.MODE_PRIVATE)

    private fun get(key: String) = prefs.getString(key, null).orEmpty()
    private fun set(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun getUrl(): String = get("baseUrl")
    fun getRealm(): String = get("realm")
    fun getSite(): String = get("site")
    fun getConfigName(): String = get("configName")
    fun getAppId(): String = get("clientId")
    fun getApiKey(): String = get("clientId")
    fun getAppVersion(): String = get("versionName")
    fun getAppName(): String = get("appName")
    fun getHomeTerritoryHint(): String = get("homeTerritoryHint")
    fun getBrandId(): String = get("brandId")
    fun getLocale(): String = java.util.Locale.getDefault().toLanguageTag()

    fun setBaseUrl(value: String?) = set("baseUrl", value)
    fun setRealm(value: String?) = set("realm", value)
    fun setSite(value: String?) = set("site", value)
    fun setConfigName(value: String?) = set("configName", value)
    fun setClientId(value: String?) = set("clientId", value)
    fun setVersionName(value: String?) = set("versionName", value)
    fun setAppName(value: String?) = set("appName", value)
    fun setHomeTerritoryHint(value: String?) = set("homeTerritoryHint", value)
    fun setBrandId(value: String?) = set("brandId", value)
}
