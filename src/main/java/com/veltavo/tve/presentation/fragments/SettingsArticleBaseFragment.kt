/*
 * Base for settings article screens. It sends the consent-management click event, opens the
 * consent dialog and moves focus up to the menu grid on D-pad up. Subscriptions are kept until the
 * fragment is destroyed.
 */
package com.veltavo.tve.presentation.fragments

import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.leanback.widget.HorizontalGridView
import com.veltavo.common.activity.ActivityUtils
import com.veltavo.scitve.R
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.click.model.ClickEvent
import com.veltavo.tve.onetrust.consents.ConsentManager
import com.veltavo.tve.ui.components.utils.AboutPage
import com.veltavo.tve.ui.components.utils.ClickElement
import com.veltavo.tve.ui.components.utils.ScreenName
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject
import timber.log.Timber

open class SettingsArticleBaseFragment : Fragment() {
    /**
     * Holds the consent dialog subscriptions so onDestroy can drop them.
     */
    var disposables = CompositeDisposable()
    private val eventTracker: EventTracker by inject()
    val consentManager: ConsentManager by inject()

    /**
     * The same text is sent as both the element and target text, and the event is marked as a
     * consent event.
     */
    private fun trackClick(text: String) {
        eventTracker.sendClick(
            ClickEvent(
                clickElement = ClickElement.CMP.value,
                elementText = text,
                screenName = ScreenName.CMP_LIGHT.value,
                screenType = AboutPage.ABOUT.value,
                targetText = text,
                isCmpEvent = true
            )
        )
    }

    /**
     * Acts only on the key-down of D-pad up, and then consumes the event even if the gridMenuList
     * view is not found. Other keys return false so normal handling goes on.
     */
    fun handleUpKey(keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && keyEvent.action == KeyEvent.ACTION_DOWN) {
            activity?.let { ActivityUtils.getRootView(it) }
                ?.findViewById<HorizontalGridView>(R.id.gridMenuList)
                ?.requestFocus()
            return true
        }
        return false
    }

    /**
     * The click is tracked before the dialog opens. The fragment must be attached to an
     * AppCompatActivity, or the cast throws.
     */
    fun handleTargetClick(text: String) {
        trackClick(text)

        val consents = consentManager
        val compatActivity = activity as AppCompatActivity
        // Errors from the dialog are only logged. The subscription is stored so onDestroy can drop
        // it.
        consents.showConsentDialog(compatActivity)
            .subscribeBy(onError = { Timber.e(it) })
            .addTo(disposables)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    companion object
}
