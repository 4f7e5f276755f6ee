package com.veltavo.tve.presentation.presenters

import com.veltavo.luna.LunaSdk
import com.veltavo.tve.presentation.fragments.SignInFragment
import com.veltavo.tve.ui.components.models.VideoCardModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/**
 * Decides what a click on a card leads to: a signed-out user who chose a locked video (or a card
 * that needs a sign-in) is asked to sign in first ([PresenterState.ErrorState]); every other click
 * goes on to the item ([PresenterState.LoadingState]), where the entitlement check follows. After a
 * sign-in started from a card, the card's item goes on the same way.
 */
class CardViewsClickPresenter(private val lunaSdk: LunaSdk) {

    private val disposables = CompositeDisposable()

    fun handleCardClick(
        videoModel: VideoCardModel?,
        item: Any,
        isSignInRequired: Boolean,
        onState: (Any, PresenterState) -> Unit
    ) {
        val signedIn = lunaSdk.getLoginFeature().getLoginState().isLoggedIn()
        val needsSignIn = isSignInRequired || videoModel?.isLocked == true
        onState(item, if (!signedIn && needsSignIn) PresenterState.ErrorState else PresenterState.LoadingState)
    }

    /** Goes on with [item] once the sign-in dialog reports a sign-in (the first result only). */
    fun handleSignInResult(
        item: Any,
        signInResults: PublishSubject<SignInFragment.SignInResult>,
        onState: (Any, PresenterState) -> Unit
    ) {
        disposables.clear()
        signInResults.take(1)
            .subscribe({ onState(item, PresenterState.LoadingState) }, Timber::e)
            .addTo(disposables)
    }

    fun observeSignInResult(
        item: Any,
        signInResults: PublishSubject<SignInFragment.SignInResult>,
        onState: (Any, PresenterState) -> Unit
    ) = handleSignInResult(item, signInResults, onState)
}
