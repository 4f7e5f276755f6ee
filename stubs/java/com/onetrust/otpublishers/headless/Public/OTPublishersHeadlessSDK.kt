// Stand-in for the OneTrust consent SDK: consent categories are kept in the app's preferences. Consent is by opt-out
// here, so a new user starts with every category given; the preference centre is a plain dialog of the categories with
// allow / decline that stores the choice.
package com.onetrust.otpublishers.headless.Public

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

class OTPublishersHeadlessSDK(context: Context) {
    private val preferences = context.getSharedPreferences("onetrust_consents", Context.MODE_PRIVATE)

    /** 1 given, 0 refused, -1 not a category of this SDK. */
    fun getConsentStatusForGroupId(groupId: String): Int = preferences.getInt(groupId, if (groupId in GROUPS) 1 else -1)

    fun updatePurposeConsent(groupId: String, consent: Boolean) {
        preferences.edit().putInt(groupId, if (consent) 1 else 0).apply()
    }

    fun getGroupIds(): Set<String> = GROUPS.keys + preferences.all.keys

    /** The listener told when the preference centre closes. */
    fun addEventListener(listener: OTEventListener) {
        Companion.listener = listener
    }

    /** Shows the preference centre over [activity]. */
    fun showPreferenceCenterUI(activity: FragmentActivity) =
        PreferenceCenter().show(activity.supportFragmentManager, "OTPreferenceCenter")

    /** The categories with allow / decline; the choice is stored for every category. */
    class PreferenceCenter : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val sdk = OTPublishersHeadlessSDK(requireContext())
            val choose = DialogInterface.OnClickListener { _, which ->
                GROUPS.keys.forEach { sdk.updatePurposeConsent(it, which == DialogInterface.BUTTON_POSITIVE) }
            }
            return AlertDialog.Builder(requireContext()).setTitle("Privacy preferences")
                .setMessage(GROUPS.values.joinToString("\n"))
                .setPositiveButton("Allow All", choose)
                .setNegativeButton("Decline All", choose)
                .create().apply {
                    // The buttons take the app's focusable button look (focused bright blue with a white edge).
                    setOnShowListener {
                        listOf(AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE).forEach {
                            getButton(it).apply { setBackgroundResource(com.veltavo.scitve.R.drawable.bg_button_focusable); setTextColor(Color.WHITE) }
                        }
                    }
                }
        }

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            listener?.onHidePreferenceCenter()
        }
    }

    companion object {
        private val GROUPS = linkedMapOf("C0001" to "Strictly Necessary", "C0002" to "Performance", "C0003" to "Functional", "C0004" to "Targeting")
        private var listener: OTEventListener? = null
    }
}

/** The SDK's callbacks on its screens. */
abstract class OTEventListener {
    open fun onHidePreferenceCenter() {}
}
