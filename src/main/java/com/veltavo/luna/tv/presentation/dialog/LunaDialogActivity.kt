/*
 * Builds an alert dialog from the string resource ids and the cancel flag in the launching
 * intent's extras, then turns the user's choice into the activity result and closes.
 */
package com.veltavo.luna.tv.presentation.dialog

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.veltavo.luna.presentation.dialog.AuthDialog

/**
 * Shows the dialog [AuthDialog] asks for; the positive button ends with RESULT_OK, the negative
 * one (or cancelling) with RESULT_CANCELED.
 */
class LunaDialogActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no extras an empty bundle is used, so each getInt lookup returns 0 and the cancel
        // flag falls back to true.
        val extras = intent.extras ?: Bundle()
        AlertDialog.Builder(this)
            .setTitle(extras.getInt(AuthDialog.EXTRA_TITLE))
            .setMessage(extras.getInt(AuthDialog.EXTRA_MESSAGE))
            .setPositiveButton(extras.getInt(AuthDialog.EXTRA_POSITIVE)) { _, _ -> finishWith(Activity.RESULT_OK) }
            .setNegativeButton(extras.getInt(AuthDialog.EXTRA_NEGATIVE)) { _, _ -> finishWith(Activity.RESULT_CANCELED) }
            .setCancelable(extras.getBoolean(AuthDialog.EXTRA_CANCELABLE, true))
            .setOnCancelListener { finishWith(Activity.RESULT_CANCELED) }
            .show()
    }

    private fun finishWith(result: Int) {
        // The result is set before finish() so that it is the code handed back to the caller.
        setResult(result)
        finish()
    }
}
