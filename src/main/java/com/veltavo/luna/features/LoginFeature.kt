package com.veltavo.luna.features

import android.content.Context
import com.veltavo.luna.data.models.LinkingCode
import com.veltavo.luna.domain.models.AuthState
import com.veltavo.luna.domain.models.ContentItemsStore
import com.veltavo.luna.domain.usecases.login.ArkoseAuthenticationUseCase
import com.veltavo.luna.domain.usecases.login.AuthUseCase
import com.veltavo.luna.domain.usecases.login.BasicAuthenticationUseCase
import com.veltavo.luna.domain.usecases.login.ClearSessionUseCase
import com.veltavo.luna.domain.usecases.login.GetSessionUseCase
import com.veltavo.luna.domain.usecases.login.GetUserUseCase
import com.veltavo.luna.domain.usecases.login.LinkDeviceUseCase
import com.veltavo.luna.domain.usecases.login.ObserveUserUseCase
import com.veltavo.luna.domain.usecases.login.PurchaseLoginUseCase
import com.veltavo.luna.domain.usecases.login.SaveAuthTokenUseCase
import com.veltavo.luna.domain.usecases.login.SignInErrorUseCase
import com.veltavo.luna.domain.usecases.login.UpdateUserTokenUseCase
import com.veltavo.luna.features.analytics.UserAnalytics
import com.veltavo.luna.presentation.viewmodel.AuthMode
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Handles all login functionality.
 *
 * Sets up /logs in a user.
 */
class LoginFeature internal constructor(
    private val observeUserLoginStateUseCase: ObserveUserUseCase,
    private val getUserLoginStateUseCase: GetUserUseCase,
    private val logoutUseCase: ClearSessionUseCase,
    private val restorePurchaseLoginUseCase: PurchaseLoginUseCase,
    private val userAnalyticsFeature: UserAnalytics,
    private val linkDeviceUseCase: LinkDeviceUseCase,
    private val lunaPreferences: ContentItemsStore,
    private val arkoseAuthenticationUseCase: ArkoseAuthenticationUseCase,
    private val reCaptchaAuthenticationUseCase: SignInErrorUseCase,
    private val basicAuthenticationUseCase: BasicAuthenticationUseCase,
    private val updateUserTokenUseCase: UpdateUserTokenUseCase,
    private val loginWithGoogleOAuthTokenUseCase: AuthUseCase,
    private val updateAdobeSubjectTokenUseCase: SaveAuthTokenUseCase?,
    private val getAdobeSubjectTokenUseCase: GetSessionUseCase?
) : BaseFeature<LoginFeature.Config>() {

    /**
     * Supplied by the host through Config. launchLogin hands the context and mode to it, and the
     * outcome arrives through observeLoginState, not through this call.
     */
    interface AuthLauncher {
        fun launch(context: Context, authMode: AuthMode)
    }

    /**
     * Unlike the Unit-configured features, this one never initializes itself. The host must call
     * initialize with a Config before launchLogin does anything.
     */
    data class Config(
        val callbackHandler: LoginFeature.AuthLauncher
    )

    /**
     * Checks if user is currently logged in
     *
     * @return An [AuthState] object that represents logged in or logged out state.
     */
    fun getLoginState(): AuthState {
        return getUserLoginStateUseCase.getUser()
    }

    /** [getLoginState] under the names the app reads it by. */
    @get:JvmName("loginStateValue")
    val loginState: AuthState get() = getLoginState()
    val authState: AuthState get() = getLoginState()
    val sessionState: AuthState get() = getLoginState()
    fun getStatus(): AuthState = getLoginState()

    /**
     * Links Device to TV Login.
     */
    fun linkDevice(brandId: String, partnerId: String): Single<LinkingCode> {
        return linkDeviceUseCase.linkDevice(brandId, partnerId)
    }

    /** [linkDevice]: the code shown for the TV sign-in. */
    fun getLinkingCode(brandId: String, partnerId: String): Single<LinkingCode> = linkDevice(brandId, partnerId)

    /**
     * Completes the device link started by [linkDevice].
     */
    fun observeDeviceLink(): Completable {
        return linkDeviceUseCase.completeLinking()
    }

    /** [observeDeviceLink]: signs in once the code has been entered. */
    fun loginWithLinkedDevice(): Completable = observeDeviceLink()

    /**
     * Logs out the current user.
     */
    fun logout(): Completable {
        return logoutUseCase.clearSession()
    }

    /**
     * Login Feature observable flow.
     *
     * @return Flow of [AuthState] events.
     */
    fun observeLoginState(): Observable<AuthState> {
        return observeUserLoginStateUseCase.observeUser()
    }

    /** [observeLoginState] under the names the app reads it by. */
    fun observeAuthState(): Observable<AuthState> = observeLoginState()
    fun getAuthStateObservable(): Observable<AuthState> = observeLoginState()
    @get:JvmName("authStateObservableValue")
    val authStateObservable: Observable<AuthState> get() = observeLoginState()

    /**
     * Launches Login through the configured callback handler, if the feature is initialized.
     *
     * call observeLoginState() to observe on the result.
     */
    fun launchLogin(
        context: Context,
        authMode: AuthMode
    ) {
        // Before initialize, config is an unset lateinit and reading it would throw. Here the
        // launch is silently skipped instead.
        if (this.initialized) {
            this.config.callbackHandler.launch(context, authMode)
        }
    }

    /**
     * This use case is nullable, so the token is dropped without error when none was supplied.
     */
    fun updateAdobeSubjectToken(sonicToken: String) {
        updateAdobeSubjectTokenUseCase?.saveToken(sonicToken)
    }

    /**
     * Unlike the Adobe token, this use case is never null, so the token is always forwarded.
     */
    fun updateUserToken(sonicToken: String) {
        updateUserTokenUseCase.updateToken(sonicToken)
    }
}
