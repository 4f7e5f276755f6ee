/*
 * Shows a two-button dialog by starting the given activity for a result. AuthDialog puts the
 * string resource ids and the cancelable flag into extras under its companion keys and starts the
 * activity from the caller. The caller later passes the request code and result code it receives
 * to DialogResultHandler, which runs one of two callbacks.
 */
package com.veltavo.luna.presentation.dialog

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Shows a dialog (title, message, positive and negative button, as string resources) in
 * [dialogActivity]; the choice comes back as the activity result for the request code.
 */
class AuthDialog(private val dialogActivity: Class<out Activity>) {

    /** Who receives the result. */
    sealed class Caller {
        /**
         * A fragment caller gets the result in its own onActivityResult, not in its host
         * activity's.
         */
        class FragmentCaller(val fragment: Fragment) : Caller()
        class ActivityCaller(val activity: Activity) : Caller()
    }

    /**
     * startActivityForResult is deprecated on Fragment and Activity, and this code still uses the
     * request-code flow.
     */
    @Suppress("DEPRECATION")
    fun show(
        caller: Caller,
        requestCode: Int,
        title: Int,
        message: Int,
        positiveButton: Int,
        negativeButton: Int,
        cancelable: Boolean = true,
    ) {
        when (caller) {
            is Caller.FragmentCaller -> caller.fragment.startActivityForResult(
                intent(caller.fragment.requireContext(), title, message, positiveButton, negativeButton, cancelable), requestCode,
            )
            is Caller.ActivityCaller -> caller.activity.startActivityForResult(
                intent(caller.activity, title, message, positiveButton, negativeButton, cancelable), requestCode,
            )
        }
    }

    private fun intent(context: android.content.Context, title: Int, message: Int, positive: Int, negative: Int, cancelable: Boolean) =
        Intent(context, dialogActivity)
            .putExtra(EXTRA_TITLE, title)
            .putExtra(EXTRA_MESSAGE, message)
            .putExtra(EXTRA_POSITIVE, positive)
            .putExtra(EXTRA_NEGATIVE, negative)
            .putExtra(EXTRA_CANCELABLE, cancelable)

    /**
     * The dialog activity has to read these same names, because a renamed key arrives there as a
     * missing extra.
     */
    companion object {
        const val EXTRA_TITLE = "AuthDialog.TITLE"
        const val EXTRA_MESSAGE = "AuthDialog.MESSAGE"
        const val EXTRA_POSITIVE = "AuthDialog.POSITIVE"
        const val EXTRA_NEGATIVE = "AuthDialog.NEGATIVE"
        const val EXTRA_CANCELABLE = "AuthDialog.CANCELABLE"
    }
}

/**
 * Runs [onPositive] or [onNegative] for the result of the dialog shown with [expectedRequestCode].
 */
object DialogResultHandler {
    fun handleResult(
        expectedRequestCode: Int,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        onPositive: () -> Unit,
        onNegative: () -> Unit,
    ) {
        // Results for other request codes are ignored, so several dialogs can share one
        // onActivityResult.
        if (requestCode != expectedRequestCode) return
        // Every code other than RESULT_OK counts as negative, so an activity that finishes without
        // setting a result (RESULT_CANCELED) runs onNegative.
        if (resultCode == Activity.RESULT_OK) onPositive() else onNegative()
    }
}
