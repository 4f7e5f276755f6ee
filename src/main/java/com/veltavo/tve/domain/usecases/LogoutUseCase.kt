/*
 * Logs the user out, directly through the Luna login feature in test mode and otherwise after
 * running the ECL "go" action. On success it runs the caller's callback, reruns the universal
 * search task on Fire TV and blanks the stored splash user token. Both paths add their
 * subscriptions to one CompositeDisposable, and clearDisposables cancels any logout still in
 * flight so that its callbacks no longer fire.
 */
package com.veltavo.tve.domain.usecases

import com.veltavo.ecl.ECL
import com.veltavo.luna.LunaSdk
import com.veltavo.tve.Task
import com.veltavo.tve.config.DeviceConfig
import com.veltavo.tve.data.repositories.SplashScreenSharedPreferences
import com.veltavo.tve.ecl.EclViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class LogoutUseCase(
    private val eclInteractor: EclViewModel,
    private val lunaSDK: LunaSdk,
    private val universalSearchInitializer: Task,
    private val splashScreenSharedPreferences: SplashScreenSharedPreferences,
) {
    /**
     * clear, unlike dispose, leaves the container usable, so logout can be called again after
     * clearDisposables.
     */
    private val disposables = CompositeDisposable()

    fun clearDisposables() {
        disposables.clear()
    }

    fun logout(
        successCallback: () -> Unit,
        errorCallback: (Throwable) -> Unit,
    ) {
        // Test mode skips the ECL step entirely and never runs the "go" action.
        if (DeviceConfig.isTestMode) {
            logoutFromLuna(successCallback, errorCallback)
        } else {
            logoutViaEcl(successCallback, errorCallback)
        }
    }

    private fun logoutFromLuna(
        successCallback: () -> Unit,
        errorCallback: (Throwable) -> Unit,
    ) {
        // There is no observeOn here, so successCallback and errorCallback run on an io thread.
        // Failures are logged and passed to errorCallback.
        lunaSDK.getLoginFeature().logout()
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    Timber.d("Logged out")
                    // successCallback runs before the Fire TV task and the token reset, so it sees
                    // the token still stored.
                    successCallback()
                    if (DeviceConfig.isFireTV) universalSearchInitializer.execute()
                    clearSplashPreferences()
                },
                { throwable ->
                    Timber.e(throwable)
                    errorCallback(throwable)
                },
            ).addTo(disposables)
    }

    private fun logoutViaEcl(
        successCallback: () -> Unit,
        errorCallback: (Throwable) -> Unit,
    ) {
        // EclResultChecker throws when the result carries an error, which skips the Luna logout
        // and sends errorCallback an Exception named after that error. Callbacks here are observed
        // on the main thread, unlike the test-mode path.
        eclInteractor.runAction("go")
            .map(EclResultChecker)
            .flatMapCompletable { lunaSDK.getLoginFeature().logout() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Timber.d("Logged out")
                    successCallback()
                    if (DeviceConfig.isFireTV) universalSearchInitializer.execute()
                    clearSplashPreferences()
                },
                errorCallback,
            ).also { it.addTo(disposables) }
    }

    private fun clearSplashPreferences() {
        // The token is overwritten with an empty string rather than removed.
        splashScreenSharedPreferences.setUserToken("")
    }

    // Fails the chain when the ECL result carries an error.
    object EclResultChecker : (ECL.Result<Any>) -> ECL.Result<Any> {
        /**
         * A result without an error is passed through unchanged so that the next step runs.
         */
        override fun invoke(result: ECL.Result<Any>): ECL.Result<Any> {
            val error = result.error
            if (error != null) {
                throw Exception(error.name)
            }
            return result
        }
    }
}
