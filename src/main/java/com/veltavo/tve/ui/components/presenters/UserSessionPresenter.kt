/*
 * Holds the SDK's sign-in state and a disposable bag for subscriptions.
 */
package com.veltavo.tve.ui.components.presenters

import com.veltavo.luna.LunaSdk
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.KoinComponent
import org.koin.core.inject

class UserSessionPresenter : KoinComponent {
    val lunaSdk: LunaSdk by inject()
    val disposables = CompositeDisposable()
    /**
     * Assigned once at construction, which forces the lazy lunaSdk injection at that point; it is
     * not re-read unless reassigned.
     */
    var user = lunaSdk.authFeature.authState
}
