/*
 * Holds the app's configuration as plain data classes, nested from Config through CustomConfig
 * down to each feature's settings. Every field has a default: null for most, and false or 0 for
 * the few non-nullable ones. So any of these classes can be built with no arguments, and readers
 * must treat null as unset. The classes only hold values; nothing here checks them.
 */
package com.veltavo.tve.data.model

/**
 * The app's configuration as the content service sends it; its custom part is a JSON object.
 */
data class Config(val customConfigJson: CustomConfig? = null)

/**
 * The app-specific sections of the configuration.
 */
data class CustomConfig(
    val features: FeaturesConfig? = null,
    val events: EventsConfig? = null,
    val authentication: AuthenticationConfig? = null,
    val navigation: NavigationConfig? = null,
    val networkHubRail: NetworkHubRail? = null,
    val ssoGauthTokenRefresh: SSOGauthTokenRefresh? = null,
    val searchDboard: SearchDBoard? = null,
    val versions: Versions? = null,
)

/**
 * Feature switches and their settings.
 */
data class FeaturesConfig(
    val asyncCollections: Toggle? = null,
    val pageItemsPagination: PageItemsPagination? = null,
    val continueWatchingRemoval: ContinueWatchingRemoval? = null,
    val welcomePage: WelcomePage? = null,
    val logging: LoggingConfig? = null,
    val urls: Urls? = null,
    val pictureInPictureMode: Toggle? = null,
    val mylistRailConfig: MyListRailConfig? = null,
    val muxAnalytics: MuxAnalytics? = null,
    val prismJS: Toggle? = null,
    val qrCodeActivationURL: QrCodeActivationUrl? = null,
    val entitlementPages: List<String>? = null,
) {
    /**
     * Because enabled is nullable, a toggle has three states: true, false and unset (null). Each
     * reader decides what null means.
     */
    data class Toggle(val enabled: Boolean? = null)
    data class PageItemsPagination(val payload: Payload? = null) {
        /**
         * Both counts default to 0 rather than null, so a count that was never set and a count of
         * 0 look the same.
         */
        data class Payload(val itemsSize: Int = 0, val paginationOffsetFromBottom: Int = 0)
    }
    data class WelcomePage(
        val networkIcons: String? = null,
        val welcomeBodyMessage: String? = null,
        val welcomeHeaderTitle: String? = null,
    )
    data class Urls(val helpUrl: String? = null)
    /**
     * Unlike most settings here, enableExploreMoreTile and pageSize are non-nullable and default
     * to false and 0.
     */
    data class MyListRailConfig(
        val enableExploreMoreTile: Boolean = false,
        val linkAlias: String? = null,
        val pageSize: Int = 0,
    )
    data class MuxAnalytics(val environmentKey: String? = null)
    /**
     * Carries its own nullable enabled flag next to the URL instead of reusing Toggle, so the flag
     * and the URL can each be unset on their own.
     */
    data class QrCodeActivationUrl(val enabled: Boolean? = null, val url: String? = null)
}

/**
 * Declared at top level, yet FeaturesConfig.continueWatchingRemoval refers to it.
 */
data class ContinueWatchingRemoval(val enabled: Boolean? = null, val linkAlias: String? = null)

data class LoggingConfig(val enabled: Boolean? = null)

data class EventsConfig(val enabled: Boolean? = null)

/**
 * affiliates may be null or empty. Each entry's id and ssoUrl are nullable too.
 */
data class AuthenticationConfig(
    val affiliates: List<AffiliateData>? = null,
    val gauthLoginUrl: String? = null,
)

data class AffiliateData(val id: String? = null, val ssoUrl: String? = null)

/**
 * Aliases of the main menu and the account (settings) menu.
 */
data class NavigationConfig(val menu: String? = null, val settings: String? = null)

data class NetworkHubRail(val enabled: Boolean? = null)

data class SSOGauthTokenRefresh(val logoutToastMessage: String? = null)

data class SearchDBoard(val enabled: Boolean? = null)

/**
 * The lowest app version the service still accepts and the update prompt shown below it.
 */
data class Versions(
    val minimumVersion: String? = null,
    val updateMessage: String? = null,
    val ctaText: String? = null,
    val ctaAction: String? = null,
    val hideCTA: Boolean? = null,
)
