package com.veltavo.tve.ui.components.views.entitlement

import android.content.Context

/**
 * Lets callers raise the entitlement alert without depending on a concrete presenter.
 */
interface EntitlementAlerter {
    /**
     * Shows an alert telling the user that the content is not part of their package.
     */
    fun showAlert(context: Context)
}
