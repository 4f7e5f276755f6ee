package com.veltavo.luna.presentation.viewmodel

import android.webkit.HttpAuthHandler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.veltavo.luna.data.LunaConfigurationDataStore
import com.veltavo.luna.domain.usecases.login.GetAuthTokenUseCase
import com.veltavo.luna.domain.usecases.login.SaveAuthTokenUseCase
import com.veltavo.luna.domain.usecases.login.UpdateUserTokenUseCase
import com.veltavo.luna.utils.MutableLiveEvent
import com.veltavo.tve.domain.usecases.GetConfigUseCase
import com.veltavo.tve.presentation.providers.MvpdHeaderInfoProvider
import timber.log.Timber

/**
 * The web login screen: the login page URL for the auth mode, the session token the page is given
 * once loaded, and the outcome (a token from the page signs in; an error ends the screen or asks to
 * retry).
 */
class AuthViewModel(
    private val lunaConfigurationDataStore: LunaConfigurationDataStore,
    private val getAuthTokenUseCase: GetAuthTokenUseCase,
    private val updateUserTokenUseCase: UpdateUserTokenUseCase,
    private val saveAuthTokenUseCase: SaveAuthTokenUseCase,
    private val getConfigUseCase: GetConfigUseCase,
    private val mvpdHeaderInfoProvider: MvpdHeaderInfoProvider,
) : ViewModel() {

    private var authMode: AuthMode = AuthMode.Login
    private var shouldClientHandleError = false
    private var username: String? = null
    private var password: String? = null

    private val progress = MutableLiveData(true)
    private val status = MutableLiveEvent<WebAuthStatus>()
    private val dialog = MutableLiveEvent<Unit>()
    private val error = MutableLiveEvent<String>()
    private val token = MutableLiveEvent<String>()

    fun setAuthMode(mode: AuthMode) {
        authMode = mode
    }

    fun setShouldClientHandleError(handle: Boolean) {
        shouldClientHandleError = handle
    }

    fun setAuthRequestUsername(value: String?) {
        username = value
    }

    fun setAuthRequestPassword(value: String?) {
        password = value
    }

    /** Answers the page's HTTP auth request with the given user name and password, else cancels it. */
    fun setHttpAuthHandler(handler: HttpAuthHandler?) {
        val user = username
        val pass = password
        if (user != null && pass != null) handler?.proceed(user, pass) else handler?.cancel()
    }

    /** The config's sign-in page (`authentication.gauthLoginUrl`, as the app's AuthViewModel builds it) where it gives one. */
    fun loginUrl(): String {
        getConfigUseCase.authenticationConfig?.gauthLoginUrl?.takeIf { it.isNotEmpty() }
            ?.let { return mvpdHeaderInfoProvider.getLoginUrl(it, viewModelScope) }
        val mode = if (authMode == AuthMode.Register) "register" else "login"
        return "${lunaConfigurationDataStore.getUrl()}/$mode?realm=${lunaConfigurationDataStore.getRealm()}"
    }

    fun pageFinished(url: String) {
        progress.value = false
        token.value = "window.sonicToken = '${getAuthTokenUseCase.getAuthToken()}';"
    }

    fun onWebError(path: String, description: String) {
        Timber.d("web login error %s: %s", path, description)
        submitError(description)
    }

    fun selectLink(linkId: String) {
        Timber.d("web login link %s", linkId)
    }

    fun retry() {
        progress.value = true
    }

    /** The page's token signs the user in and ends the screen. */
    fun submitToken(value: String) {
        updateUserTokenUseCase.updateToken(value)
        saveAuthTokenUseCase.saveToken(value)
        status.value = WebAuthStatus.Success
    }

    fun submitError(errorType: String) {
        if (shouldClientHandleError) error.value = errorType else dialog.value = Unit
    }

    fun showProgress(): LiveData<Boolean> = progress
    fun webAuthStatus(): LiveData<WebAuthStatus> = status
    fun errorDialog(): LiveData<Unit> = dialog
    fun errorType(): LiveData<String> = error
    fun tokenData(): LiveData<String> = token
}
