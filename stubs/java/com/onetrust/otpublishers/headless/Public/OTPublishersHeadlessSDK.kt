// Stand-in for the OneTrust consent SDK: consent categories are kept in the app's preferences. No consent
// region is set up here, so every category reads -1 (no consent asked) until a caller records a choice.
package com.onetrust.otpublishers.headless.Public

import android.content.Context

class OTPublishersHeadlessSDK(context: Context) {
    private val preferences = context.getSharedPreferences("onetrust_consents", Context.MODE_PRIVATE)

    /** 1 given, 0 refused, -1 not asked. */
    fun getConsentStatusForGroupId(groupId: String): Int = preferences.getInt(groupId, -1)

    fun updatePurposeConsent(groupId: String, consent: Boolean) {
        preferences.edit().putInt(groupId, if (consent) 1 else 0).apply()
    }

    fun getGroupIds(): Set<String> = preferences.all.keys
}
