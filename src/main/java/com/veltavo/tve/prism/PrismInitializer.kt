/*
 * Listens to configuration emissions and, each time one arrives, starts PRISM through PrismManager
 * when the config is loaded and its prismJS entry is enabled.
 */
package com.veltavo.tve.prism

import android.content.Context
import com.veltavo.tve.domain.usecases.GetConfigUseCase
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

class PrismInitializer(private val getConfigUseCase: GetConfigUseCase) {

    private val disposables = CompositeDisposable()

    fun start(application: Context, prismManager: PrismManager) {
        observeConfig(
            application,
            prismManager
        )
    }

    private fun observeConfig(
        application: Context,
        prismManager: PrismManager
    ) {
        // The emitted value is ignored; enablePrismIfNeeded reads the current state back from the
        // use case.
        getConfigUseCase.getConfigObservable().subscribe(
            { enablePrismIfNeeded(application, prismManager) }
        ).addTo(disposables)
    }

    private fun enablePrismIfNeeded(application: Context, prismManager: PrismManager) {
        Timber.d("sonic data received...initialise prism")
        // A missing featuresConfig, a missing prismJS or enabled set to false all skip
        // initialisation, because the null-safe chain must equal true.
        if (getConfigUseCase.isConfigLoaded()) {
            val prismJsonObject = getConfigUseCase.featuresConfig
                ?.prismJS

            if (prismJsonObject?.enabled == true) {
                prismManager.initialize(application)
            }
        }
    }

}
