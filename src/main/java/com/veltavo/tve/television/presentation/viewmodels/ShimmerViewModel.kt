/*
 * Relays navigation targets as Unit signals: each of two PublishSubjects emits when the target
 * page name contains its keyword. Only observers subscribed before a notify call receive it. It
 * also forwards the shimmer toggle to its use case and authentication actions to the event
 * tracker.
 */
package com.veltavo.tve.television.presentation.viewmodels

import androidx.lifecycle.ViewModel
import com.veltavo.android.events.payloads.AuthenticationPayload
import com.veltavo.tve.domain.usecases.ShimmerUseCase
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.authentication.model.AuthenticationEvent
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ShimmerViewModel(
    private val updateShimmerRequired: ShimmerUseCase,
    private val eventManager: EventTracker
) : ViewModel() {

    /**
     * PublishSubject keeps no replay, so signals sent before anything subscribes are lost.
     */
    private val homeSubject: PublishSubject<Unit> = PublishSubject.create()
    private val showSubject: PublishSubject<Unit> = PublishSubject.create()

    fun release() {
        // This class does not override onCleared, so this runs only the base ViewModel cleanup;
        // the subjects are not completed.
        onCleared()
    }

    fun getShowObservable(): Observable<Unit> = showSubject

    fun getHomeObservable(): Observable<Unit> = homeSubject

    fun notifyHomeTarget(targetPage: String) {
        // The match is a case-sensitive substring check: "home_page" emits, but "Home" does not.
        if (targetPage.contains(HOME)) {
            homeSubject.onNext(Unit)
        }
    }

    fun notifyShowTarget(targetPage: String) {
        if (targetPage.contains(SHOW)) {
            showSubject.onNext(Unit)
        }
    }

    fun trackAuthenticationAction(actionType: AuthenticationPayload.ActionType, id: String, screenName: String) {
        eventManager.sendAuthentication(
            AuthenticationEvent(
                actionType = actionType,
                id = id,
                screenName = screenName
            ))
    }

    fun setShimmerEnabled(shouldEnable: Boolean) {
        updateShimmerRequired.setShimmerEnabled(shouldEnable)
    }

    companion object {
        private const val HOME = "home"
        private const val SHOW = "show"
    }
}
