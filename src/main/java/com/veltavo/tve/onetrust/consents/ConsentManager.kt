package com.veltavo.tve.onetrust.consents

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import io.reactivex.Completable
import io.reactivex.Observable

interface ConsentManager : LifecycleObserver {

    /**
     * Checks if the user granted consent
     * @return true if the user granted consent
     */
    fun hasConsent(): Boolean

    /**
     * Shows the consent dialog to the user
     * @param activity The base activity needed to show the dialog
     */
    fun showConsentDialog(activity: AppCompatActivity): Completable

    /**
     * A stream provider for the current user's consents
     */
    fun getConsents(): Observable<List<Consent>>

    /**
     * Refreshes the consents
     */
    fun refreshConsents()

    /**
     * Empty companion; it gives the interface a Companion object that extension functions and
     * properties can target.
     */
    companion object
}
