/*
 * Runs the first page load as one Completable chain in which every step waits for the one before
 * it. The chain is subscribed on the io scheduler and completes on the main thread. The feature
 * initializer runs at call time, before anything subscribes. The player setup subscription is
 * added only after the page, configuration and pagination are in place.
 */
package com.veltavo.tve

import com.veltavo.luna.LunaSdk
import com.veltavo.luna.domain.models.LunaConfig
import com.veltavo.luna.templateengine.TemplateEngine
import com.veltavo.tve.domain.usecases.AsyncCollectionsUseCase
import com.veltavo.tve.domain.usecases.GetConfigUseCase
import com.veltavo.tve.utils.ErrorMapper
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PageLoader(
    private val lunaSDK: LunaSdk,
    private val lunaSdkFeatureInitializer: LunaSdkFeatureInitializer,
    private val getConfigUseCase: GetConfigUseCase,
    private val getAsyncCollectionsUseCase: AsyncCollectionsUseCase,
) {
    /**
     * Sets up the Luna SDK features and the live args, loads the page with [LunaSdk.loadPage],
     * fetches and stores the configuration, then applies the pagination settings,
     * subscribes the player setup and preloads the app links.
     */
    fun loadInitialPage(
        brand: String,
        url: String,
        product: String,
        config: String,
        clientId: String,
        deviceId: String = "",
    ): Completable {
        // Runs synchronously on the calling thread, not on the io scheduler, because it sits
        // outside the returned chain.
        lunaSdkFeatureInitializer.initialize()

        // product fills both realm and xClientId, and brand fills both brand and userGivenName.
        val liveArgs: LunaSdk.Config.LiveArgs =
            getCachedConfig() ?: LunaSdk.Config.LiveArgs(
                baseUrl = url,
                brand = brand,
                configurationUrl = config,
                sessionId = clientId,
                realm = product,
                betaVersionName = "3.53.0",
                xClientId = product,
                btaToken = deviceId,
                retailerIds = "",
                userGivenName = brand,
            )


        return lunaSDK.loadPage(liveArgs)
            .andThen(Single.defer { fetchConfig(config) })
            .handleError()
            .flatMapCompletable { fetchedConfig ->
                Completable.fromAction { getConfigUseCase.onConfigUpdated(fetchedConfig) }
            }
            .andThen(Completable.fromCallable { applyPaginationSettings() })
            .andThen(Completable.fromAction { runFeatureInitializer() })
            .andThen(Completable.defer { loadLinks() })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    private fun fetchConfig(config: String) =
        lunaSDK.fetchAndSetConfiguration(config)

    // No live args are cached, so a new set is built on every load.
    private fun getCachedConfig(): LunaSdk.Config.LiveArgs? = null

    private fun runFeatureInitializer() {
        lunaSdkFeatureInitializer.subscribePlayerSetup()
    }

    private fun loadLinks(): Completable {
        // Each of the three link keys is preloaded; this Completable ends the load chain, so the
        // caller's Completable completes only after preloading does.
        return lunaSDK.getNavigationFeature().preloadLinks(
            listOf(
                "app-home-link",
                "app-shows-page-link",
                "firetv-home-link",
            ),
        )
    }

    /**
     * Async collections follow the use case; pagination is set to null when the features config,
     * its pagination entry or its payload is missing.
     */
    private fun applyPaginationSettings() {
        lunaSDK.getTemplateEngine().apply {
            setAsyncCollectionsEnabled(getAsyncCollectionsUseCase.isAsyncCollectionsEnabled())
            setPagination(
                getConfigUseCase.featuresConfig?.pageItemsPagination?.payload?.let {
                    TemplateEngine.Pagination(
                        it.itemsSize,
                        it.paginationOffsetFromBottom,
                    )
                },
            )
        }
    }

    private fun Single<LunaConfig>.handleError() =
        onErrorResumeNext {
             ErrorMapper
                .toErrorSingle(it)
        }
}
