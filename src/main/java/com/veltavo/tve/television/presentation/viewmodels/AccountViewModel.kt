/*
 * Backs the account screen by copying the SDK's auth-state and partner-profile streams into
 * LiveData, running logout and sending analytics events. Both stream subscriptions start at
 * construction, run on the IO scheduler and are held in one CompositeDisposable. Logout is handed
 * to the use case: on success it records the logout event and stops the re-authentication timer,
 * and on failure it exposes the error text through message. Clearing the model disposes both the
 * local subscriptions and those held by the logout use case.
 */
package com.veltavo.tve.television.presentation.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.veltavo.android.events.payloads.AuthenticationPayload
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.data.models.PartnerAttributeModel
import com.veltavo.luna.domain.models.AuthState
import com.veltavo.tve.domain.usecases.LogoutUseCase
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.authentication.model.AuthenticationEvent
import com.veltavo.tve.eventtracker.browse.model.BrowseEvent
import com.veltavo.tve.eventtracker.click.model.ClickEvent
import com.veltavo.tve.sso.SsoReAuthenticator
import com.veltavo.tve.ui.components.utils.ClickElement
import com.veltavo.tve.ui.components.utils.ScreenName
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class AccountViewModel(
    private val lunaSDK: LunaSdk,
    private val logoutUseCase: LogoutUseCase,
    private val ssoReAuthenticationManager: SsoReAuthenticator,
    private val eventManager: EventTracker
) : ViewModel() {

    /**
     * Owns the auth-state and profile subscriptions so that onCleared can drop them together.
     */
    private val disposables = CompositeDisposable()

    private val profilesData = MutableLiveData<List<PartnerAttributeModel?>?>()
    val profiles: LiveData<List<PartnerAttributeModel?>?> = profilesData

    private val userData = MutableLiveData<AuthState?>()
    val user: LiveData<AuthState?> = userData

    private val messageData = MutableLiveData<String?>()
    val message: LiveData<String?> = messageData

    init {
        subscribeUser()
        subscribeProfiles()
    }

    fun logout() {
        logoutUseCase.logout(
            {
                trackLogout()
                ssoReAuthenticationManager.cancelTimer()
            },
            { throwable -> showError(throwable) }
        )
    }

    fun trackAccountTap() {
        eventManager.sendBrowse(BrowseEvent(ScreenName.ACCOUNT.value, 0, 1))
    }

    fun trackLinkTvProviderClick(targetText: String, targetScreen: String, isNavigating: Boolean) {
        eventManager.sendClick(
            ClickEvent(
                targetType = ClickElement.LINK_TV_PROVIDER.value,
                targetText = targetText,
                targetScreen = targetScreen,
                isNavigateAction = isNavigating
            )
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        // The use case keeps its own subscriptions, so they are released here as well.
        logoutUseCase.clearDisposables()
    }

    /**
     * Reads the auth state once at call time, unlike user, which follows the stream.
     */
    fun getCurrentUser() = lunaSDK.authManager.authState

    fun trackLogout() {
        eventManager.sendAuthentication(AuthenticationEvent(AuthenticationPayload.ActionType.LOGOUT))
    }

    private fun showError(throwable: Throwable) {
        // A throwable without a message sets message to null.
        messageData.value = throwable.message
    }

    private fun subscribeUser() {
        // Values arrive on an IO thread, hence postValue. If several arrive before the main thread
        // runs, observers see only the latest one. Errors are only logged, and an error ends the
        // subscription.
        lunaSDK.authManager.authStateObservable
            .subscribeOn(Schedulers.io())
            .subscribe({ userData.postValue(it) }, { throwable -> Timber.e(throwable) })
            .addTo(disposables)
    }

    private fun subscribeProfiles() {
        // Uses the same threading as subscribeUser; each emitted partner attribute list replaces
        // the previous profiles value.
        lunaSDK.authEvents.authObservable
            .subscribeOn(Schedulers.io())
            .subscribe(
                { partnerAttributeModel -> profilesData.postValue(partnerAttributeModel) },
                { Timber.e(it) }
            )
            .addTo(disposables)
    }
}
