package com.veltavo.tve.onetrust.consents

import androidx.appcompat.app.AppCompatActivity
import com.onetrust.otpublishers.headless.Public.OTEventListener
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * A consent category and whether the user gave it.
 */
data class Consent(val groupId: String, val granted: Boolean)

/**
 * Consents as the OneTrust SDK keeps them; [PERFORMANCE_GROUP] is the category the app asks for.
 */
class OneTrustConsentManager(private val sdk: OTPublishersHeadlessSDK) : ConsentManager {
    private val consents = BehaviorSubject.createDefault(readConsents())

    override fun hasConsent(): Boolean = sdk.getConsentStatusForGroupId(PERFORMANCE_GROUP) == 1

    /** Shows the SDK's consent screen; once it closes, the consents are read again. */
    override fun showConsentDialog(activity: AppCompatActivity): Completable =
        Completable.create { closed ->
            sdk.addEventListener(object : OTEventListener() {
                override fun onHidePreferenceCenter() = closed.onComplete()
            })
            sdk.showPreferenceCenterUI(activity)
        }.doOnComplete { refreshConsents() }

    override fun getConsents(): Observable<List<Consent>> = consents

    override fun refreshConsents() = consents.onNext(readConsents())

    private fun readConsents() = sdk.getGroupIds().map { Consent(it, sdk.getConsentStatusForGroupId(it) == 1) }

    companion object {
        const val PERFORMANCE_GROUP = "C0002"
    }
}
