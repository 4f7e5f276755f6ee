package com.veltavo.tve.presentation.fragments

import android.os.Bundle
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
 * Asks whether to leave the app: the positive action closes the app, the negative one or Back
 * closes only this dialog. With auto tracking on, the view and each choice are tracked.
 */
class ExitConfirmationFragment : BaseFullScreenDialogFragment() {

    private val screenLoadTimer by lazy { ScreenLoadTimer() }
    private val exitModalEventTrigger by inject<ExitModalEventTrigger>()
    private val autoTrack get() = requireArguments().getBoolean(ARG_AUTO_TRACK)

    companion object {
        private const val ARG_MESSAGE = "message"
        private const val ARG_POSITIVE = "positiveAction"
        private const val ARG_NEGATIVE = "negativeAction"
        private const val ARG_AUTO_TRACK = "autoTrackActionEnabled"

        @JvmStatic
        fun newInstance(
            message: String?,
            @StringRes positiveAction: Int,
            @StringRes negativeAction: Int,
            autoTrackActionEnabled: Boolean,
        ) = ExitConfirmationFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_MESSAGE, message)
                putInt(ARG_POSITIVE, positiveAction)
                putInt(ARG_NEGATIVE, negativeAction)
                putBoolean(ARG_AUTO_TRACK, autoTrackActionEnabled)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        screenLoadTimer.setContentLoadStartTimestamp()
        return inflater.inflate(R.layout.fragment_exit_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        view.findViewById<TextView>(R.id.exitMessage)?.text = args.getString(ARG_MESSAGE)
        val positive = view.findViewById<Button>(R.id.exitPositiveButton) ?: return
        val negative = view.findViewById<Button>(R.id.exitNegativeButton) ?: return
        positive.setText(args.getInt(ARG_POSITIVE))
        negative.setText(args.getInt(ARG_NEGATIVE))
        positive.setOnClickListener {
            if (autoTrack) exitModalEventTrigger.trackModalConfirm(positive.text.toString(), null, false)
            dismiss()
            activity?.finishAffinity()
        }
        negative.setOnClickListener {
            if (autoTrack) exitModalEventTrigger.trackModalCancel(negative.text.toString(), false)
            dismiss()
        }
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                if (autoTrack) exitModalEventTrigger.trackBackPress(false)
                dismiss()
                true
            } else {
                false
            }
        }
        negative.requestFocus()
        if (autoTrack) {
            val contentLoadTime = screenLoadTimer.getContentLoadTime()
            screenLoadTimer.setScreenPaintStartTimestamp()
            exitModalEventTrigger.trackScreenView(contentLoadTime, screenLoadTimer.getScreenPaintTime(), ScreenName.EXITMODAL.value)
        }
    }
}
