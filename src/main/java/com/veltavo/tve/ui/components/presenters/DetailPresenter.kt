/*
 * Holds the state a detail component shares with its view: Koin-injected services, a disposable
 * bag for its subscriptions, and live events for the clicked element, visibility, enabled state
 * and autoplay.
 */
package com.veltavo.tve.ui.components.presenters

import androidx.lifecycle.LiveData
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.utils.MutableLiveEvent
import com.veltavo.playnext.model.PlayNextDismissType
import com.veltavo.tve.data.reporting.Reporting
import com.veltavo.tve.domain.usecases.DetailUseCase
import com.veltavo.tve.eventmanager.EventManager
import com.veltavo.tve.eventmanager.componenteventtriggers.ComponentEventTriggers
import com.veltavo.tve.ui.components.utils.ClickElement
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.KoinComponent
import org.koin.core.inject

class DetailPresenter(
    val internalName: String
) : KoinComponent {

    /**
     * Each field declared with by inject() is resolved from Koin lazily, on its first read.
     */
    val reporting: Reporting by inject()
    val lunaSdk: LunaSdk by inject()
    val useCase: DetailUseCase by inject()
    val disposables = CompositeDisposable()
    val eventManager: EventManager by inject()
    val state: MutableLiveEvent<ClickElement> = MutableLiveEvent()
    /**
     * Private so that only this class can post visibility; getVisible hands it out as the
     * read-only LiveData type.
     */
    private val visible: MutableLiveEvent<Boolean> = MutableLiveEvent()
    val enabled: MutableLiveEvent<Boolean> = MutableLiveEvent()
    var lastAlias: String = ""
    val componentEventTriggers: ComponentEventTriggers by inject()
    var countdownState: PlayNextDismissType = PlayNextDismissType.COUNTDOWN_END
    val autoPlayEnabled: MutableLiveEvent<Boolean> = MutableLiveEvent()

    fun getVisible() : LiveData<Boolean> {
        return visible
    }
}
