/*
 * Builds SonicClient.Params in one of two ways. Live start arguments fill every field straight
 * from the args. Playback arguments take every field except the brand from
 * LunaConfigurationDataStore, so the store must already hold those values.
 */
package com.veltavo.luna.data.models.mappers

import com.veltavo.luna.LunaSdk
import com.veltavo.luna.data.LunaConfigurationDataStore
import com.veltavo.sonicclient.SonicClient

/**
 * Builds the content service client parameters from the SDK start arguments, or, for playback,
 * from the configuration the SDK was started with.
 */
class LunaArgsToParamsMapper(private val lunaConfigurationDataStore: LunaConfigurationDataStore) {

    /**
     * The brand is sent as both site and brandId, and no home territory hint is passed.
     */
    fun toParams(args: LunaSdk.Config.LiveArgs) = SonicClient.Params(
        configName = args.configurationUrl,
        realm = args.realm,
        site = args.brand,
        clientId = args.xClientId,
        versionName = args.betaVersionName,
        appName = args.userGivenName,
        homeTerritoryHint = null,
        brandId = args.brand,
    )

    /**
     * Only brandId comes from the args. The when has no else branch, so any new PlaybackArgs kind
     * must get a branch here.
     */
    fun toParams(args: LunaSdk.PlaybackArgs) = with(lunaConfigurationDataStore) {
        SonicClient.Params(
            configName = getConfigName(),
            realm = getRealm(),
            site = getSite(),
            clientId = getAppId(),
            versionName = getAppVersion(),
            appName = getAppName(),
            homeTerritoryHint = getHomeTerritoryHint(),
            brandId = when (args) {
                is LunaSdk.PlaybackArgs.VodArgs -> args.brandId
                is LunaSdk.PlaybackArgs.LiveArgs -> args.brandId
            },
        )
    }
}
