/*
 * Keeps the shared auth state in step with the SDK's login state and exposes it, along with an
 * MVPD login url, to screens. The SDK subscription starts in init and lives in a
 * CompositeDisposable. onCleared clears that subscription and then resets the state to Idle.
 * Errors are forwarded to the event tracker.
 */
package com.veltavo.tve.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.veltavo.luna.LunaSdk
import com.veltavo.tve.data.token.WebAuthTokenPayloadHandler
import com.veltavo.tve.deeplink.DeepLinkRouter
import com.veltavo.tve.domain.model.AuthState
import com.veltavo.tve.domain.usecases.AuthStateUseCase
import com.veltavo.tve.domain.usecases.GetConfigUseCase
import com.veltavo.tve.domain.usecases.SetAuthInteractionUseCase
import com.veltavo.tve.eventmanager.EventManager
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.error.model.ErrorEvent
import com.veltavo.tve.presentation.providers.MvpdHeaderInfoProvider
import com.veltavo.utils.addTo
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class AuthViewModel(
    private val lunaSDK: LunaSdk,
    private val authInteractionUseCase: AuthStateUseCase,
    private val setAuthInteractionUseCase: SetAuthInteractionUseCase,
    private val webAuthTokenPayloadHandler: WebAuthTokenPayloadHandler,
    private val deepLinker: DeepLinkRouter,
    private val getConfigUseCase: GetConfigUseCase,
    private val mvpdHeaderInfoProvider: MvpdHeaderInfoProvider,
    private val eventManager: EventTracker,
    private val tveAppAnalytics: EventManager,
) : ViewModel() {
    private val disposables = CompositeDisposable()

    init {
        // The screens' sign-in state follows the SDK's, so a click that waits for sign-in runs
        // once the user has signed in.
        lunaSDK.getLoginFeature().observeLoginState()
            .subscribe({ setAuthInteractionUseCase.execute(if (it.isLoggedIn()) AuthState.LoggedIn else AuthState.LoggedOut) }, Timber::e)
            .addTo(disposables)
    }

    /**
     * The liveData block runs when first observed and emits a single value; a missing
     * authentication config or gauth url is passed on as an empty string.
     */
    val gauthLoginUrl: LiveData<String> =
        liveData {
            emit(
                mvpdHeaderInfoProvider.getLoginUrl(
                    getConfigUseCase.authenticationConfig?.gauthLoginUrl ?: "",
                    viewModelScope,
                ),
            )
        }
    /**
     * Each read asks the use case again rather than caching a LiveData in this view model.
     */
    val authState: LiveData<AuthState>
        get() = authInteractionUseCase.getAuthState()

    /**
     * Clearing first stops the login-state subscription, so no later login change can overwrite
     * the Idle state set next.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        setAuthInteractionUseCase.execute(AuthState.Idle)
    }

    fun reportError(payload: ErrorEvent) {
        eventManager.sendError(payload)
    }
}
