/*
 * Drives the splash screen from start-up to the first routing decision. startSplashFlow shows
 * loading, records the start time, and then either loads the initial page through PageLoader when
 * config is not yet loaded or reads the login state directly. A logged-in user may go through an
 * SSO session refresh before onLoginStateChanged. A logged-out user goes through navigateToHome,
 * which watches ECL login and redirect streams and checks for an expired token when no redirect
 * happens. onLoginStateChanged checks the minimum version first, then passes the outcome to the
 * splash countdown; results reach the screen through LiveData and one-shot events, and every Rx
 * subscription sits in one CompositeDisposable.
 */
package com.veltavo.tve.presentation.viewmodel

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.veltavo.android.events.payloads.ErrorPayload
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.domain.models.AuthState
import com.veltavo.luna.utils.MutableLiveEvent
import com.veltavo.luna.utils.StringUtils
import com.veltavo.tve.PageLoader
import com.veltavo.tve.TveFlags
import com.veltavo.tve.data.model.ErrorStatusModel
import com.veltavo.tve.data.repositories.SplashScreenSharedPreferences
import com.veltavo.tve.deeplink.DeepLinkRoute
import com.veltavo.tve.domain.model.WelcomeIcon
import com.veltavo.tve.domain.usecases.ExploreMoreTileUseCase
import com.veltavo.tve.domain.usecases.GetConfigUseCase
import com.veltavo.tve.domain.usecases.GetOnboardingChannelsUseCase
import com.veltavo.tve.domain.usecases.GetSplashScreenUserTokenStateUseCase
import com.veltavo.tve.domain.usecases.IsPipEnabledUseCase
import com.veltavo.tve.domain.usecases.UpdateBrowseInfoUseCase
import com.veltavo.tve.ecl.EclViewModel
import com.veltavo.tve.eventmanager.EventManager
import com.veltavo.tve.eventmanager.componenteventtriggers.ErrorEventTracker
import com.veltavo.tve.eventmanager.events.EventFactory
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.browse.model.BrowseEvent
import com.veltavo.tve.eventtracker.click.model.ClickEvent
import com.veltavo.tve.eventtracker.error.model.ErrorEvent
import com.veltavo.tve.presentation.CountdownTimerBase
import com.veltavo.tve.presentation.PartnerViewModel
import com.veltavo.tve.presentation.SplashViewState
import com.veltavo.tve.presentation.utils.ErrorStatusMapper
import com.veltavo.tve.sso.SsoReAuthenticator
import com.veltavo.tve.ui.components.utils.ClickElement
import com.veltavo.tve.ui.components.utils.ErrorCategories
import com.veltavo.tve.ui.components.utils.ErrorCategory
import com.veltavo.tve.ui.components.utils.ErrorDisplayType
import com.veltavo.tve.ui.components.utils.ScreenName
import com.veltavo.tve.utils.ErrorMapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import timber.log.Timber

/**
 * Handles the splash screen flow, including SDK initialization, config loading and the login check.
 */
@Suppress("LongParameterList")
internal class SplashViewModel(
    private val lunaSDK: LunaSdk,
    private val splashScreenTimer: CountdownTimerBase,
    private val getSplashScreenUserTokenState: GetSplashScreenUserTokenStateUseCase,
    private val lunaSdkInitializer: PageLoader,
    private val onBoardingStateUseCase: GetOnboardingChannelsUseCase,
    private val eclInteractor: EclViewModel,
    private val getConfigUseCase: GetConfigUseCase,
    private val versionName: String = "3.53.0",
    private val ssoReAuthManager: SsoReAuthenticator,
    private val splashScreenSharedPreferences: SplashScreenSharedPreferences,
    private val eventManager: EventTracker,
    private val isPipEnabled: IsPipEnabledUseCase,
    private val coroutineContext: CoroutineContext,
    private val errorEventTracker: ErrorEventTracker,
    private val exploreMoreTileUseCase: ExploreMoreTileUseCase,
    private val tveAppAnalytics: EventManager,
    private val partnerLogoHandler: PartnerViewModel,
    private val updateBrowseInfoUseCase: UpdateBrowseInfoUseCase,

) : ViewModel(), KoinComponent {

    /**
     * Set to wall-clock milliseconds by startSplashFlow and stays 0 until then; getElapsedTime
     * measures against it.
     */
    private var loadStartTime = 0L
    /**
     * One-shot event that is written only inside handleUserLogin's countdown callback, just before
     * the view state becomes Ready.
     */
    private val userLoginStateLiveData = MutableLiveEvent<AuthState>()
    /**
     * Written inside handleTokenExpired's countdown callback, after the view state is already
     * Ready.
     */
    private val tokenExpiredLiveData = MutableLiveData<Boolean>()
    /**
     * Starts as Idle, then moves to Loading, and from there to Ready, UpdateRequired or whatever
     * state ErrorMapper derives from a failure.
     */
    private val viewStateLiveData: MutableLiveData<SplashViewState> =
        MutableLiveData(SplashViewState.Idle)
    /**
     * Every Rx subscription made in this class is added here so that onCleared can dispose them
     * all together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set only from outside through setNavigationHandled; while it is true, handleTokenExpired
     * skips fetching the onboarding channels.
     */
    private var hasNavigated = false
    /**
     * Written from a background thread with postValue by observeOnboardingState.
     */
    private val exploreMoreTilesLiveData = MutableLiveData<List<WelcomeIcon>>()
    /**
     * One-shot event written by displayError alongside the error view state.
     */
    private val errorStatusLiveData = MutableLiveEvent<ErrorStatusModel>()

    fun trackBackButtonClick() {
        // The click carries the home route only while the tracked screen is the welcome screen;
        // otherwise its route is null.
        eventManager.sendClick(
            ClickEvent(
                elementName = ClickElement.BACKBUTTON.value,
                route = getHomeRouteIfWelcome()
            )
        )
    }

    fun getHomeRouteIfWelcome(): String? {
        // Reports the home route while the tracked screen is still the welcome screen
        return if (eventManager.getScreenInfo().getScreenName() == ScreenName.WELCOME.value) {
            ScreenName.HOME.value
        } else {
            null
        }
    }

    fun trackSplashLoadTiming(contentLoadTime: Long, screenPaintTime: Long) {
        // Both timings are measured by the caller and passed through unchanged; the event is
        // always tagged with the splash screen name.
        eventManager.sendBrowse(
            BrowseEvent(
                screenName = ScreenName.SPLASH.value,
                contentLoadTime = contentLoadTime,
                screenPaintTime = screenPaintTime
            )
        )
    }

    fun trackError(
        errorStatusModel: ErrorStatusModel, errorText: String,
        errorActions: List<ErrorPayload.ErrorCTA>
    ) {
        val errorStatusCode = errorStatusModel.code.toString()
        // An empty errorText falls back to the model's message, so "" with a model message of
        // "Timeout" sends "Timeout".
        val errorMessage = errorText.ifEmpty { errorStatusModel.message }

        // The model's numeric code becomes a string status and its name becomes the subcode; the
        // error is always reported as blocking, full-screen and user-facing.
        errorEventTracker.sendError(
            ErrorEvent(
                type = ErrorPayload.ActionType.USER_FACING,
                category = ErrorCategories.GENERAL.value,
                componentName = ErrorCategory.APIERROR.value,
                errorStatusCode = errorStatusCode,
                errorSubcode = errorStatusModel.name,
                errorDisplayType = ErrorDisplayType.FULLSCREEN.value,
                errorMessage = errorMessage,
                errorActions = errorActions,
                isBlocking = true
            )
        )
    }

    fun sendSplashLaunch() {
        // The launch event carries whichever partner PartnerViewModel currently reports as
        // selected.
        tveAppAnalytics.sendEvent(EventFactory.createLaunchEvent(partnerLogoHandler.getSelectedPartner()))
    }

    /**
     * Only read-only LiveData views are exposed, so the screen cannot write state back and only
     * this class changes it.
     */
    fun getTokenExpiredLiveData(): LiveData<Boolean> = tokenExpiredLiveData
    fun getUserLoginState(): LiveData<AuthState> = userLoginStateLiveData
    fun getViewState(): LiveData<SplashViewState> = viewStateLiveData
    fun getExploreMoreTiles(): LiveData<List<WelcomeIcon>> = exploreMoreTilesLiveData
    fun getErrorStatus(): LiveData<ErrorStatusModel> = errorStatusLiveData

    @VisibleForTesting
    fun getElapsedTime(): Long {
        // The value handed to startCountdown by both handlers is computed here by the timer from
        // the load start and the current time.
        return splashScreenTimer.remainingTime(loadStartTime, System.currentTimeMillis())
    }

    @VisibleForTesting
    private fun handleUserLogin(authState: AuthState) {
        val elapsedTime = getElapsedTime()
        // The callback runs when the countdown finishes, so the auth event and the Ready state
        // reach the screen no sooner than the timer allows; the auth event is published before
        // Ready.
        splashScreenTimer.startCountdown(elapsedTime) {
            userLoginStateLiveData.value = authState
            viewStateLiveData.value = SplashViewState.Ready
        }
    }

    @VisibleForTesting
    fun handleTokenExpired(tokenExpired: Boolean) {
        val elapsedTime = getElapsedTime()
        // The order here is the reverse of handleUserLogin: Ready is set first, then the expiry
        // flag.
        splashScreenTimer.startCountdown(elapsedTime) {
            viewStateLiveData.value = SplashViewState.Ready
            tokenExpiredLiveData.value = tokenExpired
        }
        // The onboarding fetch starts immediately rather than after the countdown, and only when
        // config has loaded and navigation has not already been handled.
        if (!hasNavigated && getConfigUseCase.isConfigLoaded()) observeOnboardingState()
    }

    private suspend fun refreshLoginFlag() {
        // runCatching absorbs failures from the use case or the player feature so the splash flow
        // continues; a failed result leaves PiP off through getOrDefault(false).
        runCatching {
            val hasSub = isPipEnabled().getOrDefault(false)
            lunaSDK.getPlayerFeature().setPipEnabled(hasSub)
        }
    }

    fun observeOnboardingState() {
        // Onboarding channels are never fetched on the mobile form factor.
        if (TveFlags.mobileFormFactor) return
        // The work is subscribed on IO with no observeOn, which is why the result is delivered
        // with postValue; errors are only logged.
        val onboardingDisposable = onBoardingStateUseCase.getOnboardingChannels()
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    exploreMoreTilesLiveData.postValue(it)
                },
                { error ->
                    Timber.e(error)
                }
            )
        onboardingDisposable.addTo(disposables)
    }

    fun navigateToHome() {
        // Subscribes to ECL login requests, sends the "go" command with the current session token,
        // and then watches the redirect flag, in that order.
        observeLoginRedirect()
        eclInteractor.sendCommand("go", lunaSDK.getSessionFeature().getSessionToken())
        observeRedirectFlag()
    }

    fun showLoading() {
        viewStateLiveData.value = SplashViewState.Loading
    }

    fun startSplashFlow(
        brand: String,
        url: String,
        product: String,
        config: String,
        clientId: String,
        deviceId: String = "",
    ) {
        // Loading is shown and the start time recorded before either branch, so the countdown
        // measures the page load too.
        showLoading()
        loadStartTime = System.currentTimeMillis()
        // When config is already loaded, the initial page load is skipped and the flow goes
        // straight to the login check.
        if (!getConfigUseCase.isConfigLoaded()) {
            initializeLunaSdk(brand, url, product, config, clientId, deviceId)
        } else {
            checkLoginState()
        }
    }

    fun initializeLunaSdk(
        brand: String,
        url: String,
        product: String,
        config: String,
        clientId: String,
        deviceId: String = "",
    ) {
        // No schedulers are applied here; success continues with checkLoginState and any error
        // goes to displayError.
        val disposable = lunaSdkInitializer.loadInitialPage(
            brand,
            url,
            product,
            config,
            clientId,
            deviceId
        )
            .subscribe(
                {
                    checkLoginState()
                },
                { error ->
                    displayError(error)
                }
            )

        disposable.addTo(disposables)
    }

    @VisibleForTesting
    fun checkLoginState() {
        // take(1) means only the first emitted auth state drives the flow, so later login changes
        // do not re-run it.
        lunaSDK.getLoginFeature().observeLoginState().take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { authState ->
                    if (authState.isLoggedIn()) {
                        // Kept, so a later start that finds this session ended says it expired.
                        splashScreenSharedPreferences.setUserToken(lunaSDK.getSessionFeature().getSessionToken())
                        // The upgrade-refresh flag is stored before the refresh starts. On success
                        // the re-auth timer is cancelled and the state read at the start is used;
                        // on failure the login state is read again.
                        if (ssoReAuthManager.isReAuthRequired()) {
                            splashScreenSharedPreferences.setSsoForceRefreshOnUpgradeDone(true)
                            ssoReAuthManager.refreshSession(
                                isForceRefreshRequired = true,
                                success = {
                                    ssoReAuthManager.cancelTimer()
                                    onLoginStateChanged(authState, null)
                                },
                                failure = {
                                    onLoginStateChanged(lunaSDK.getLoginFeature().getLoginState(), null)
                                }
                            )
                        } else {
                            onLoginStateChanged(authState, null)
                        }
                    } else {
                        // A logged-out user does not reach onLoginStateChanged here; that happens
                        // later, through the redirect flag and checkUserTokenState.
                        navigateToHome()
                    }
                    // Prefetched whether or not the user is logged in
                    prefetchExploreMoreTiles()
                },
                { error ->
                    displayError(error)
                }
            ).addTo(disposables)
    }

    private fun prefetchExploreMoreTiles() {
        // This is fire-and-forget on IO, its result is not used here, and it is cancelled along
        // with viewModelScope.
        viewModelScope.launch(Dispatchers.IO) {
            exploreMoreTileUseCase()
        }
    }

    @VisibleForTesting
    fun checkUserTokenState() {
        // The use case's boolean reaches onLoginStateChanged with no auth state, so
        // handleTokenExpired is chosen unless an update is required.
        val disposable = getSplashScreenUserTokenState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { tokenExpired ->
                    onLoginStateChanged(null, tokenExpired)
                },
                { error ->
                    displayError(error)
                }
            )

        disposable.addTo(disposables)
    }

    @VisibleForTesting
    fun displayError(error: Throwable) {
        // The view state and the error status are both derived from the same throwable by separate
        // mappers.
        viewStateLiveData.value = ErrorMapper.mapErrorType(error)
        errorStatusLiveData.value = ErrorStatusMapper.toErrorStatus(throwable = error)
    }

    fun getHelpUrl(): String? =
        getConfigUseCase.featuresConfig?.urls?.helpUrl

    fun observeLoginRedirect() {
        val loginRedirectDisposable = eclInteractor.observeLoginRequests()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    // The login screen is shown only when ECL asks for it and the SDK reports the
                    // user as not logged in at that moment; requests made while logged in are
                    // ignored.
                    val loginState = lunaSDK.getLoginFeature().getLoginState()
                    if (!loginState.isLoggedIn()) {
                        eclInteractor.showLogin()
                    }
                },
                { error ->
                    displayError(error)
                }
            )

        loginRedirectDisposable.addTo(disposables)
    }

    @VisibleForTesting
    fun onLoginStateChanged(userLoginState: AuthState?, hasTokenExpired: Boolean?) {
        // The PiP refresh is launched on the injected context and is not awaited, independent of
        // the branch chosen below.
        viewModelScope.launch(coroutineContext) {
            refreshLoginFlag()
        }

        val versions = getConfigUseCase.versions
        // The update check takes priority over both arguments; when both are null and no update is
        // needed, nothing changes and the view state stays as it was.
        when {
            isUpdateRequired(versions?.minimumVersion) -> {
                viewStateLiveData.value = SplashViewState.UpdateRequired
            }
            userLoginState != null -> {
                handleUserLogin(userLoginState)
            }
            hasTokenExpired != null -> {
                handleTokenExpired(hasTokenExpired)
            }
        }
    }

    fun getVersions() = getConfigUseCase.versions

    @VisibleForTesting
    fun isUpdateRequired(version: String?): Boolean {
        return try {
            // A null or blank minimum version means no update is required.
            if (!StringUtils.hasText(version)) {
                false
            } else {
                val minVersionArray = version?.split(".")
                // Everything except digits and dots is stripped from versionName, so "3.53.0-beta"
                // becomes "3.53.0".
                val currentVersionArray = versionName.replace(
                    "[^0-9.]".toRegex(),
                    ""
                ).split(".")
                // This return exits from inside the try block, so any exception thrown by the
                // comparison, such as a non-numeric part, lands in the catch.
                return compareVersions(minVersionArray!!, currentVersionArray)
            }
        } catch (exception: Exception) {
            false // Default to no update required when error occurs
        }
    }

    private fun compareVersions(
        minVersionArray: List<String>,
        currentVersionArray: List<String>,
    ): Boolean {
        return isMinVersionGreater(minVersionArray, currentVersionArray)
    }

    @VisibleForTesting
    fun observeRedirectFlag() {
        // Each false emission runs checkUserTokenState again, while true emissions do nothing
        // here.
        eclInteractor.observeRedirect()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { redirectFlag ->
                    if (!redirectFlag) {
                        checkUserTokenState()
                    }
                }
            ).addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        // Once disposed, the composite disposes anything added later immediately, so no
        // subscription outlives the ViewModel.
        disposables.dispose()
    }

    fun setNavigationHandled(value: Boolean) {
        hasNavigated = value
    }

    @VisibleForTesting
    fun getMyListTabIndex(page: String?) =
        if (page == DeepLinkRoute.MYLIST.value) 1 else 0

    // Compares major, minor and patch parts in that order
    fun isMinVersionGreater(
        minVersionArray: List<String>,
        currentVersionArray: List<String>,
    ): Boolean {
        // A minimum of 3.54.0 against a current 3.53.9 is true because the first parts are equal
        // and 54 > 53, while equal versions give false. Parts beyond the third are ignored, and a
        // list shorter than three throws only when the comparison reaches the missing part.
        return minVersionArray[0].toInt() > currentVersionArray[0].toInt() ||
            (
                minVersionArray[0].toInt() == currentVersionArray[0].toInt() &&
                    minVersionArray[1].toInt() > currentVersionArray[1].toInt()
                ) ||
            (
                minVersionArray[0].toInt() == currentVersionArray[0].toInt() &&
                    minVersionArray[1].toInt() == currentVersionArray[1].toInt() &&
                    minVersionArray[2].toInt() > currentVersionArray[2].toInt()
                )
    }

    fun createPageBundle(page: String, pageIndex: Int): Bundle {
        val defaultTabIndex = getMyListTabIndex(page)

        // The caller's pageIndex goes under DEFAULT_TAB_INDEX and the MYLIST-derived index under
        // "account", so page MYLIST with pageIndex 2 gives 2 and 1.
        return bundleOf(
            "DEFAULT_TAB_INDEX" to pageIndex,
            "account" to defaultTabIndex
        )
    }

    fun createDeepLinkBundle(): Bundle {
        // Always the fixed tab index 3 with isFromDeepLink set to true, whatever the deep link is.
        val defaultTabIndex = 3
        return bundleOf(
            "DEFAULT_TAB_INDEX" to defaultTabIndex,
            "isFromDeepLink" to true
        )
    }

    fun clearTracking() {
        // Delegates to the event tracker's reset with no other state change in this class.
        eventManager.reset()
    }

    companion object
}
