/*
 * Mirrors the SDK auth state into LiveData for the error screen, from construction until the
 * ViewModel is cleared. It also holds two UI values set by the screen: a tooltip-visibility
 * LiveData and a tooltip flag kept in a MutableLiveEvent. Error reports go to the error event
 * tracker, either as a coded event or as a named event.
 */
package com.veltavo.tve.television.presentation.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.domain.models.AuthState
import com.veltavo.luna.utils.MutableLiveEvent
import com.veltavo.tve.domain.usecases.GetToolTipEnabledUseCase
import com.veltavo.tve.eventmanager.componenteventtriggers.ErrorEvent
import com.veltavo.tve.eventmanager.componenteventtriggers.ErrorEventTracker
import com.veltavo.tve.eventmanager.componenteventtriggers.NamedErrorEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

class ErrorViewModel(
        private val lunaSDK: LunaSdk,
        private val errorEventTracker: ErrorEventTracker,
        private val getToolTipEnabledUseCase: GetToolTipEnabledUseCase
) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()
    /**
     * Latest auth state emitted by the SDK.
     */
    private val lunaErrorData = MutableLiveData<AuthState>()
    /**
     * Written only by setLunaShown and read through getToolTipLiveData.
     */
    private val toolTipLiveData = MutableLiveData<Boolean>()
    /**
     * Written only by setToolTipEnabled and exposed as plain LiveData through
     * getToolTipEnabledFlag.
     */
    private val toolTipFlag = MutableLiveEvent<Boolean>()

    override fun onCleared() {
        super.onCleared()
        // Ends the auth state subscription started in init.
        compositeDisposable.clear()
    }

    init {
        subscribeToLuna()
    }

    fun getLunaErrorData(): LiveData<AuthState> {
        return lunaErrorData
    }

    fun getToolTipLiveData(): LiveData<Boolean> {
        return toolTipLiveData
    }

    private fun subscribeToLuna() {
        // No scheduler is set, so values arrive on whatever thread the SDK emits on, and postValue
        // hands them to the main thread; an error is logged and ends the subscription.
        lunaSDK.getAuthFeature().observeAuthState().subscribe(lunaErrorData::postValue, Timber::e)
                .addTo(compositeDisposable)
    }

    fun getToolTipEnabledFlag(): LiveData<Boolean> {
        return toolTipFlag
    }

    fun isToolTipDisabled(): Boolean {
        // Inverts the use case result, so true here means tooltips are turned off.
        return getToolTipEnabledUseCase.isToolTipEnabled().not()
    }

    fun setToolTipEnabled(isShowPage: Boolean) {
        toolTipFlag.postValue(isShowPage)
    }

    fun setLunaShown(show: Boolean) {
        toolTipLiveData.postValue(show)
    }

    fun reportBadRequest(message: String) {
        // The error code is always "400", whatever the message is.
        errorEventTracker.trackError(ErrorEvent(errorCode = "400", message = message))
    }

    fun reportNamedError(errorName: String, errorMessage: String) {
        errorEventTracker.trackNamedError(NamedErrorEvent(errorName, errorMessage))
    }

    companion object
}
