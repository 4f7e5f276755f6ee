/*
 * Shows the not-part-of-your-package message as an AlertFragment dialog, but only when the given
 * context resolves to a FragmentActivity.
 */
package com.veltavo.tve.ui.components.views.entitlement

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.veltavo.common.ContextUtils
import com.veltavo.scitve.R
import com.veltavo.tve.presentation.fragments.AlertFragment

class EntitlementAlertPresenter : EntitlementAlerter {
    override fun showAlert(context: Context) {
        AlertFragment.Companion.from(
            AlertFragment.AlertModel(
                R.string.not_part_of_your_package_message,
                null,
                0,
                null,
                true,
                true,
                true,
            )
        ).apply {
            // If no activity is found, or it is not a FragmentActivity, the fragment is built but
            // never shown.
            ContextUtils.toActivity(context)?.let {
                if (it is FragmentActivity) {
                    it.supportFragmentManager?.let { fragmentManager -> show(fragmentManager, tag) }
                }
            }
        }
    }
}
