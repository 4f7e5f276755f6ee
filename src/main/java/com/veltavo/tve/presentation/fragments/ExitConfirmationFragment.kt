/*
 * Confirms leaving the app, or removing content when a content id is given. newInstance stores
 * every option in the arguments, and the getters below read them back on each use. onViewCreated
 * fills the texts and wires both buttons and Back. Each button posts a boolean result to the
 * parent fragment manager under KEY_BUTTON_CLICK_LISTENER. In removal mode the dialog stays open
 * after a confirm, for its caller to dismiss. When auto tracking is on, load and paint times run
 * from onCreateView to a post after the view is created.
 */
package com.veltavo.tve.presentation.fragments

import android.os.Bundle
import androidx.core.os.bundleOf
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import com.veltavo.android.events.utils.ScreenLoadTimer
import com.veltavo.scitve.R
import com.veltavo.tve.eventmanager.screeneventtriggers.ExitModalEventTrigger
import com.veltavo.tve.ui.components.utils.ScreenName
import org.koin.android.ext.android.inject

/**
 * Asks to confirm leaving the app, or (with a content id) removing that content: the choice is
 * given back as a fragment result; confirming the exit also closes the app. With auto tracking on,
 * the view and each choice are tracked.
 */
class ExitConfirmationFragment : BaseFullScreenDialogFragment() {

    private val screenLoadTimer by lazy { ScreenLoadTimer() }
    private val exitModalEventTrigger by inject<ExitModalEventTrigger>()
    /**
     * These getters read the arguments on every access, so they work only on instances made by
     * newInstance.
     */
    private val autoTrack get() = requireArguments().getBoolean(ARG_AUTO_TRACK)
    private val contentId get() = requireArguments().getString(ARG_CONTENT_ID)
    /**
     * A non-null content id is what switches every branch below into removal mode.
     */
    private val isRemoval get() = contentId != null

    companion object {
        private const val ARG_MESSAGE = "message"
        private const val ARG_POSITIVE = "positiveAction"
        private const val ARG_NEGATIVE = "negativeAction"
        private const val ARG_AUTO_TRACK = "autoTrackActionEnabled"
        private const val ARG_CONTENT_ID = "contentId"
        private const val ARG_DISMISSING = "hasDismissing"
        const val KEY_BUTTON_CLICK_LISTENER = "KEY_BUTTON_CLICK_LISTENER"
        const val KEY_POSITIVE_BUTTON_CLICKED = "KEY_POSITIVE_BUTTON_CLICKED"

        @JvmStatic
        fun newInstance(
            message: String?,
            contentId: String? = null,
            @StringRes positiveAction: Int,
            @StringRes negativeAction: Int,
            autoTrackActionEnabled: Boolean = false,
            hasCloseButton: Boolean = false,
            hasDismissing: Boolean = true,
        ) = ExitConfirmationFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_MESSAGE, message)
                putInt(ARG_POSITIVE, positiveAction)
                putInt(ARG_NEGATIVE, negativeAction)
                putBoolean(ARG_AUTO_TRACK, autoTrackActionEnabled)
                putString(ARG_CONTENT_ID, contentId)
                // Back dismisses when either flag is set; e.g. hasDismissing false with
                // hasCloseButton true still lets Back dismiss.
                putBoolean(ARG_DISMISSING, hasDismissing || hasCloseButton)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Starts the content-load timing that onViewCreated reads once the views are filled.
        screenLoadTimer.setContentLoadStartTimestamp()
        return inflater.inflate(R.layout.fragment_exit_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        view.findViewById<TextView>(R.id.exitMessage)?.text = args.getString(ARG_MESSAGE)
        // If either button is missing, nothing below runs: no clicks, Back handling, focus or
        // tracking are set up.
        val positive = view.findViewById<Button>(R.id.exitPositiveButton) ?: return
        val negative = view.findViewById<Button>(R.id.exitNegativeButton) ?: return
        positive.setText(args.getInt(ARG_POSITIVE))
        negative.setText(args.getInt(ARG_NEGATIVE))
        positive.setOnClickListener {
            if (autoTrack) {
                exitModalEventTrigger.trackModalConfirm(positive.text.toString(), contentId, isRemoval)
            }
            // The result is posted before any dismiss, so the caller learns of the confirm in both
            // modes.
            setResult(true)
            // A removal is dismissed by its caller once the content is removed.
            if (!isRemoval) {
                dismiss()
                // Closes this activity and the ones below it in the task that share its affinity,
                // which ends the app's visible screens.
                activity?.finishAffinity()
            }
        }
        negative.setOnClickListener {
            if (autoTrack) exitModalEventTrigger.trackModalCancel(negative.text.toString(), isRemoval)
            setResult(false)
            dismiss()
        }
        // Back is acted on only at key up, so one press counts once. Returning true consumes it
        // even when the dialog may not be dismissed, which keeps the dialog open.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                if (autoTrack) exitModalEventTrigger.trackBackPress(isRemoval)
                if (args.getBoolean(ARG_DISMISSING)) dismiss()
                true
            } else {
                false
            }
        }
        // Focus starts on the negative button, so pressing select without moving cancels rather
        // than confirms.
        negative.requestFocus()
        if (autoTrack) {
            // The load time is taken now, with the views filled. The paint time is measured in a
            // posted runnable, which runs on a later pass of the main loop after layout.
            val contentLoadTime = screenLoadTimer.getContentLoadTime()
            screenLoadTimer.setScreenPaintStartTimestamp()
            view.post {
                val screenPaintTime = screenLoadTimer.getScreenPaintTime()
                exitModalEventTrigger.trackScreenView(contentLoadTime, screenPaintTime, ScreenName.EXITMODAL.value)
            }
        }
    }

    private fun setResult(isPositive: Boolean) {
        // The caller reads KEY_POSITIVE_BUTTON_CLICKED from this bundle: true for the positive
        // button and false for the negative one.
        val result = bundleOf(KEY_POSITIVE_BUTTON_CLICKED to isPositive)
        parentFragmentManager.setFragmentResult(KEY_BUTTON_CLICK_LISTENER, result)
    }
}
