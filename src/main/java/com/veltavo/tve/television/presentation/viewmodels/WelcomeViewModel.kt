/*
 * Supplies the welcome screen's header and body text from the features config, falling back to an
 * empty string when the config, the welcome page or the field is missing. It also sends a browse
 * event with load and paint timings under the welcome screen name. The disposable container is
 * cleared in onCleared, but nothing is added to it in this class.
 */
package com.veltavo.tve.television.presentation.viewmodels

import androidx.lifecycle.ViewModel
import com.veltavo.tve.domain.usecases.GetConfigUseCase
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.browse.model.BrowseEvent
import com.veltavo.tve.ui.components.utils.ScreenName
import io.reactivex.disposables.CompositeDisposable

class WelcomeViewModel(private val getConfigUseCase: GetConfigUseCase, private val eventManager: EventTracker) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    fun getWelcomeBodyMessage(): String {
        // The config is read on every call without caching, so later config changes show up on the
        // next read.
        return getConfigUseCase.featuresConfig?.welcomePage?.welcomeBodyMessage ?: ""
    }

    fun getWelcomeHeaderTitle(): String {
        return getConfigUseCase.featuresConfig?.welcomePage?.welcomeHeaderTitle ?: ""
    }

    fun trackScreenLoad(contentLoadTime: Long, screenPaintTime: Long) {
        // Both timings are passed through unchanged; only the page name is fixed.
        eventManager.sendBrowse(
            BrowseEvent(
                pageName = ScreenName.WELCOME.value(),
                contentLoadTime = contentLoadTime,
                screenPaintTime = screenPaintTime,
            ),
        )
    }
}
