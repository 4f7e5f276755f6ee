/*
 * Drives a TV sign-in flow that shows a linking code, optionally as a QR code, and then polls
 * until the account is linked. setBrandInfo must be called before requestLinkingCode. A successful
 * code request publishes the code, renders the QR bitmap when the feature config enables it, and
 * starts a two-second poll that calls loginWithLinkedDevice. An auth-state subscription, opened
 * while the ViewModel is built, publishes loggedIn, loads partner attributes after login and stops
 * the poll. Rx subscriptions are held in one CompositeDisposable that is cleared in onCleared, and
 * the remaining methods send analytics events through the two trackers.
 */
package com.veltavo.tve.television.presentation.viewmodels

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.veltavo.android.events.payloads.AuthenticationPayload
import com.veltavo.android.events.payloads.ErrorPayload
import com.veltavo.common.isNotNullOrEmpty
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.data.models.LinkingCodeModel
import com.veltavo.luna.data.models.PartnerAttributeModel
import com.veltavo.luna.mappers.MappedLunaError
import com.veltavo.luna.utils.MutableLiveEvent
import com.veltavo.luna.utils.StringUtils
import com.veltavo.tve.data.model.ErrorStatusModel
import com.veltavo.tve.domain.usecases.GetConfigUseCase
import com.veltavo.tve.eventmanager.EventManager
import com.veltavo.tve.eventmanager.events.EventFactory
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.authentication.model.AuthenticationEvent
import com.veltavo.tve.eventtracker.browse.model.BrowseEvent
import com.veltavo.tve.eventtracker.click.model.ClickEvent
import com.veltavo.tve.eventtracker.error.model.ErrorEvent
import com.veltavo.tve.presentation.AuthEntryPoint
import com.veltavo.tve.presentation.utils.ErrorStatusMapper
import com.veltavo.tve.ui.components.utils.ClickElement
import com.veltavo.tve.ui.components.utils.ErrorCategories
import com.veltavo.tve.ui.components.utils.ErrorCategory
import com.veltavo.tve.ui.components.utils.ErrorDisplayType
import com.veltavo.tve.ui.components.utils.ScreenName
import com.veltavo.tve.ui.qrcode.QRCodeModel
import com.veltavo.tve.ui.qrcode.QrCodeRenderer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import timber.log.Timber

class TvLinkingViewModel(
    lunaSDK: LunaSdk,
    eventManager: EventTracker,
    private val getConfigUseCase: GetConfigUseCase,
    private val qrCodeGenerator: QrCodeRenderer,
    private val tveAppAnalytics: EventManager,
) : ViewModel() {

    private val lunaSDK = lunaSDK
    private val eventTracker = eventManager
    /**
     * Holds the Rx subscriptions made here so onCleared can dispose them together; calling remove
     * on it for the polling entry also disposes the poll.
     */
    private val disposables = CompositeDisposable()
    private val linkingCodeData = MutableLiveData<LinkingCodeModel>()
    private val linkingCode: LiveData<LinkingCodeModel> = linkingCodeData
    private val devicesData = MutableLiveData<List<PartnerAttributeModel>>()
    /**
     * Empty until setBrandInfo runs; requestLinkingCode sends whatever values are here at call
     * time.
     */
    private var brandId: String = ""
    private var partnerId: String = ""
    /**
     * Creating this LiveData opens the auth-state subscription, so that happens once, on first
     * access through getLoggedInState.
     */
    private val loggedInStateData = lazy {
        MutableLiveData<Boolean>().apply {
            observeLoginStatus()
        }
    }
    /**
     * Reading this during construction forces the lazy value, so observation starts with the
     * ViewModel; it must stay declared below lunaSDK and disposables, which the subscription uses.
     */
    val loggedIn: LiveData<Boolean> = getLoggedInState()

    private val activationError = MutableLiveEvent<ErrorStatusModel>()
    private val authError = MutableLiveEvent<ErrorStatusModel>()
    private val qrCodeBitmapData = MutableLiveData<Bitmap>()
    private val activationUrlData = MutableLiveData<String>()
    /**
     * Null until the first poll and left set after disposal, which startPolling reads as not
     * running.
     */
    private var pollingDisposable: Disposable? = null

    private fun observeLoginStatus() {
        // skip(1) drops the first emission, so loggedIn changes only on later auth transitions;
        // isLoggedIn reads the current state directly instead.
        val loginStatusDisposable = lunaSDK.authFeature.observeAuthState()
            .skip(1)
            .subscribe(
                { authState ->
                    getLoggedInState().postValue(authState.isLoggedIn)
                    if (authState.isLoggedIn) {
                        loadDevices()
                    }
                    // CompositeDisposable.remove also disposes, so any auth change, logged in or
                    // not, stops the poll.
                    pollingDisposable?.let { disposable -> disposables.remove(disposable) }
                },
                { throwable ->
                    Timber.e(throwable)
                    // A failed auth stream is reported as logged out and ends polling the same
                    // way.
                    getLoggedInState().postValue(false)
                    pollingDisposable?.let { disposable -> disposables.remove(disposable) }
                }
            )

        loginStatusDisposable.addTo(disposables)
    }

    fun resetEventTracker() {
        eventTracker.redirectScreen()
    }

    fun requestLinkingCode() {
        // On failure the error is mapped by ErrorStatusMapper and posted to activationError.
        val linkingCodeDisposable = lunaSDK.authFeature.getLinkingCode(brandId, partnerId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { linkingCodeModel ->
                    linkingCodeModel?.let {
                        // The subscription is observed on the main thread, so setValue is allowed
                        // here.
                        linkingCodeData.setValue(it)
                        generateQrCode(it)
                        // If a poll is already running, for example after a code refresh triggered
                        // by an unauthorized login attempt, this returns without starting a second
                        // one.
                        startPolling()
                    }
                },
                { t -> handleDeviceConnectionError(t) }
            )

        linkingCodeDisposable.addTo(disposables)
    }

    fun getAuthError(): LiveData<ErrorStatusModel> {
        return authError
    }

    fun getLinkingCode(): LiveData<LinkingCodeModel> {
        return linkingCode
    }

    fun getActivationError(): LiveData<ErrorStatusModel> {
        return activationError
    }
    fun loadDevices() {
        // Each call adds another subscription; postValue is used because results arrive on the io
        // scheduler with no observeOn.
        val devicesDisposable = lunaSDK.userFeature.observePartnerAttributes()
            .subscribeOn(Schedulers.io())
            .subscribe(
                { devices ->
                    devicesData.postValue(devices)
                },
                { throwable ->
                    Timber.e(throwable)
                }
            )

        devicesDisposable.addTo(disposables)
    }

    fun getDevices(): LiveData<List<PartnerAttributeModel>> {
        return devicesData
    }

    fun getQrCodeActivationUrl(): String? {
        return getConfigUseCase.featuresConfig?.qrCodeActivationURL?.url
    }

    fun getQrCodeBitmap(): LiveData<Bitmap> = qrCodeBitmapData

    /**
     * Runs only when the feature config enables QR with a valid URL; otherwise neither the
     * activation URL nor the bitmap is published.
     */
    fun generateQrCode(linkingCode: LinkingCodeModel) {
        if (isQrCodeEnabled()) {
            // viewModelScope runs on the main dispatcher, so setValue is allowed inside.
            viewModelScope.launch {
                try {
                    // buildActivationUrl returns null only when no base URL is configured; that
                    // case is published as an empty string.
                    val url = buildActivationUrl(linkingCode.code) ?: ""
                    activationUrlData.setValue(url)
                    val bitmap = qrCodeGenerator.generate(
                        QRCodeModel(
                            data = url,
                        )
                    )
                    qrCodeBitmapData.setValue(bitmap)
                } catch (e: Exception) {
                    Timber.d("qrcode_log : ${e.message}")
                    // A rendering failure replaces the bitmap with null instead of leaving the
                    // previous image.
                    qrCodeBitmapData.setValue(null)
                }
            }
        }
    }

    fun getActivationUrl(): LiveData<String> = activationUrlData

    fun getCurrentRoute(): String {
        return eventTracker.getScreenInfo().currentRoute
    }

    /**
     * The first call creates the LiveData and starts auth observation.
     */
    fun getLoggedInState(): MutableLiveData<Boolean> {
        return loggedInStateData.value
    }

    fun handleDeviceConnectionError(t: Throwable) {
        activationError.postValue(ErrorStatusMapper.toErrorStatus(t))
    }

    fun handleLoginLinkDeviceError(t: Throwable) {
        Timber.e(t)
        // Only an ApiError with code unauthorized reports authError and requests a fresh linking
        // code; other errors are only logged and polling continues.
        if (t is MappedLunaError.ApiError && t.errorCode == "unauthorized") {
            authError.setValue(ErrorStatusMapper.toErrorStatus(t))
            requestLinkingCode()
        }
    }

    fun setBrandInfo(brandId: String, partnerId: String) {
        this.brandId = brandId
        this.partnerId = partnerId
    }

    /**
     * Reads the session directly, so unlike loggedIn it reflects the state at call time, including
     * before any auth change.
     */
    fun isLoggedIn(): Boolean {
        return lunaSDK.authFeature.sessionState.isLoggedIn
    }

    override fun onCleared() {
        super.onCleared()
        pollingDisposable?.dispose()
        // clear disposes every subscription still held, including the auth and device streams.
        disposables.clear()
    }

    /**
     * True only when the flow was opened from the main menu while the current route is the account
     * screen.
     */
    fun isAccountMenuInitiator(authInitiator: AuthEntryPoint) =
        (authInitiator == AuthEntryPoint.MAIN_MENU &&
            eventTracker.getScreenInfo().currentRoute == ScreenName.ACCOUNT.value)

    fun isQrCodeEnabled(): Boolean {
        val qrCodeUrl = getConfigUseCase.featuresConfig?.qrCodeActivationURL
        return qrCodeUrl?.enabled == true && StringUtils.isValidUrl(qrCodeUrl.url)
    }

    fun unlinkDevice() {
        var unlinkDisposable: Disposable? = null
        // Each poll tick runs this login attempt; doFinally uses delete, which drops the finished
        // subscription from disposables without disposing it, so the set does not grow per tick.
        unlinkDisposable = lunaSDK.authFeature.loginWithLinkedDevice()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { unlinkDisposable?.let { disposables.delete(it) } }
            .subscribe(
                { },
                { t -> handleLoginLinkDeviceError(t) }
            )

        unlinkDisposable?.addTo(disposables)
    }

    // Checks the linked device's login every 2 seconds
    fun startPolling() {
        // isDisposed == false holds only for a live subscription; a null or disposed one lets
        // polling start again.
        if (pollingDisposable?.isDisposed == false) {
            return // Polling already started
        }

        val interval = 2L
        // Observable.interval first fires after one full interval, so the first attempt comes two
        // seconds after the code arrives, and a new attempt starts each tick whether or not the
        // previous one has finished.
        val pollingSubscription = Observable.interval(
            interval,
            TimeUnit.SECONDS,
        )
        .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { unlinkDevice() },
                { throwable ->
                    Timber.e(throwable)
                }
            )

        // addTo returns the same disposable, so it is both tracked in disposables and kept for the
        // running check above.
        pollingDisposable = pollingSubscription.addTo(disposables)
    }

    /**
     * Appends the code to the configured base with no separator: base "base/" and code "AB12" give
     * "base/AB12", a null or empty code returns the base unchanged, and a missing base returns
     * null.
     */
    fun buildActivationUrl(linkingCode: String?): String? {
        return if (getQrCodeActivationUrl().isNotNullOrEmpty() && linkingCode.isNotNullOrEmpty()) {
            "${getQrCodeActivationUrl()}$linkingCode"
        } else {
            getQrCodeActivationUrl()
        }
    }
    /**
     * True for the welcome screen, default row item and TV provider initiators, or a main-menu
     * start from the account screen.
     */
    fun isWelcomeOrRowInitiator(authInitiator: AuthEntryPoint) =
        authInitiator == AuthEntryPoint.WELCOME_SCREEN ||
            authInitiator == AuthEntryPoint.DEFAULT_ROW_ITEM ||
            authInitiator == AuthEntryPoint.TV_PROVIDER_SCREEN ||
            isAccountMenuInitiator(authInitiator)

    // events
    fun trackAuthenticationAction(actionType: AuthenticationPayload.ActionType, providerId: String) {
        eventTracker.sendAuthentication(
            AuthenticationEvent(
                actionType = actionType,
                providerId = providerId,
            )
        )
    }

    /**
     * Load and paint times default to 0 when the caller does not measure them.
     */
    fun trackScreenView(screenName: String, loadTime: Long = 0, paintTime: Long = 0) {
        eventTracker.sendBrowse(
            BrowseEvent(
                screenName = screenName,
                loadTime = loadTime,
                paintTime = paintTime,
            )
        )
    }
    /**
     * context_type carries the current route only for navigating clicks; element_position is
     * always 0.
     */
    fun trackClick(element: ClickElement, isNavigating: Boolean, targetText: String?) {
        eventTracker.sendClick(
            ClickEvent(
                element_position = 0,
                context_name = element.value,
                context_type = if (isNavigating) getCurrentRoute() else null,
                target_text = targetText,
                isNavigating = isNavigating,
            )
        )
    }

    /**
     * Records a user-facing fullscreen API error; the CTA, when given, is sent as a one-element
     * list.
     */
    fun trackError(errorStatusModel: ErrorStatusModel, errorCTA: ErrorPayload.ErrorCTA?, errorMessage: String) {
        eventTracker.sendError(
            ErrorEvent(
                actionType = ErrorPayload.ActionType.USER_FACING,
                category = ErrorCategories.GENERAL.value ,
                errorCode_type = ErrorCategory.APIERROR.value,
                error_code = errorStatusModel.code.toString(),
                error_description = errorStatusModel.name,
                errorDisplay_type = ErrorDisplayType.FULLSCREEN.value,
                renderedError_message = errorMessage,
                CTA = errorCTA?.let { listOf(it) }
            )
        )
    }

    /**
     * Same event shape, but marked internal with no display type and the model's own message as
     * the rendered text.
     */
    fun trackAuthorizationError(errorStatusModel: ErrorStatusModel) {
        eventTracker.sendError(
            ErrorEvent(
                actionType = ErrorPayload.ActionType.INTERNAL,
                category = ErrorCategories.GENERAL.value,
                errorCode_type = ErrorCategory.AUTHORIZATION.value,
                error_code = errorStatusModel.code.toString(),
                error_description = errorStatusModel.name,
                errorDisplay_type = null,
                renderedError_message = errorStatusModel.message
            )
        )
    }

    fun trackEvent(name: String) {
        tveAppAnalytics.track(EventFactory.create(name))
    }
    /**
     * Screen views are sent only for initiators accepted by isWelcomeOrRowInitiator; a null name
     * is sent as an empty string.
     */
    fun trackAuthScreen(authInitiator: AuthEntryPoint, screenName: String?) {
        if (isWelcomeOrRowInitiator(authInitiator)) {
            trackScreenView(screenName ?: "")
        }
    }

    fun trackActivationScreen(loadTime: Long, paintTime: Long){
        // Skips the event when the tracker's last screen is already activation, so repeated calls
        // during one visit send a single view.
        if (eventTracker.getScreenInfo().lastScreenName != ScreenName.ACTIVATION.value) {
            trackScreenView(
                screenName = ScreenName.ACTIVATION.value,
                loadTime = loadTime,
                paintTime = paintTime,
            )
        }
    }

    companion object
}
