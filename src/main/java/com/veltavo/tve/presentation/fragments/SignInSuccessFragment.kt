/*
 * Shows a fullscreen sign-in confirmation that can't be cancelled the default way, tells the
 * sign-in use case that sign-in succeeded, and dismisses itself when a countdown ends, first
 * returning RESULT_OK to its target fragment. Releasing the back key instead returns
 * RESULT_CANCELED and dismisses. The shared resultSent flag lets only the first of these two paths
 * send a result. Content load time runs from onCreateView into onViewCreated, and paint time is
 * measured from there up to a posted runnable that sends both as a browse event.
 */
package com.veltavo.tve.presentation.fragments

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veltavo.android.events.utils.ScreenLoadTimer
import com.veltavo.scitve.R
import com.veltavo.tve.domain.usecases.SignInEvent
import com.veltavo.tve.domain.usecases.SignInUseCase
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.browse.model.BrowseEvent
import com.veltavo.tve.presentation.CountdownDelayTimer
import com.veltavo.tve.ui.components.utils.ScreenName
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Fullscreen dialog shown after a successful sign-in; it closes itself after a short delay.
 */
class SignInSuccessFragment : BaseFullScreenDialogFragment() {

    private val screenLoadTimer by lazy { ScreenLoadTimer() }

    private val eventTracker by inject<EventTracker>()

    val signInUseCase: SignInUseCase by inject()

    // Set once a result has been sent, so a cancel and the countdown's success never both go.
    private var resultSent = false

    companion object {
        @JvmStatic
        fun create() = SignInSuccessFragment()
    }

    /**
     * Content load time is read before paint timing starts, so the two intervals meet at this
     * point. The posted runnable runs on a later main-thread message, which ends the paint time.
     */
    private fun trackScreenLoad() {
        val contentLoadTime = screenLoadTimer.getContentLoadTime()
        screenLoadTimer.setScreenPaintStartTimestamp()
        requireView().post {
            val screenPaintTime = screenLoadTimer.getScreenPaintTime()
            eventTracker.sendBrowse(
                BrowseEvent(
                    pageName = ScreenName.SIGNINSUCCESS.value,
                    loadCore = contentLoadTime,
                    paintTime = screenPaintTime
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Back and outside touches no longer close the dialog by default, so the key listener
        // below is the only way a back press closes it.
        isCancelable = false
        // Starts the content load clock that trackScreenLoad reads once the view exists.
        screenLoadTimer.setContentLoadStartTimestamp()
        return inflater.inflate(R.layout.fragment_sign_in_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fetchSignInState()
        scheduleAutoDismiss()
        view.requestFocus()
        // Only the back key's ACTION_UP cancels, so one press sends one result. Every other key
        // event returns false and goes on to default handling.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                cancelWithResult()
                true
            } else {
                false
            }
        }
        trackScreenLoad()
    }

    /** Reports the successful sign-in to [signInUseCase]. */
    fun fetchSignInState() {
        signInUseCase.onEvent(SignInEvent.Success)
    }

    fun scheduleAutoDismiss() {
        // The finish callback checks resultSent, so a back press during the countdown stops a
        // later RESULT_OK.
        CountdownDelayTimer().startCountdown(
            delay = 3000L,
            finishFunc = {
                if (!resultSent) {
                    resultSent = true
                    // We'll send back success status after the countdown is finished
                    targetFragment?.onActivityResult(
                        SignInFragment.SIGN_IN_SUCCESS_REQUEST,
                        Activity.RESULT_OK,
                        null
                    )

                    // After sending back the success status, the dialog should dismiss itself
                    dismiss()
                }
            }
        )
    }

    /**
     * dismissAllowingStateLoss is used while the dialog shows, so a timer firing after state was
     * saved doesn't throw. Otherwise a plain dismiss is tried, and any exception is only logged.
     */
    override fun dismiss() {
        val isShowing = dialog?.isShowing
        if (isShowing == true) {
            super.dismissAllowingStateLoss()
        } else {
            try {
                super.dismiss()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    private fun cancelWithResult() {
        // This is set before the result goes out, so the countdown's callback skips its own
        // result.
        resultSent = true
        targetFragment?.onActivityResult(SignInFragment.SIGN_IN_SUCCESS_REQUEST, Activity.RESULT_CANCELED, null)
        dismiss()
    }
}
