package com.veltavo.tve.presentation.fragments

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.veltavo.scitve.R
import java.io.Serializable

/**
 * A plain alert: a message, with an optional title, icon and action text, and an OK button when asked for.
 */
class AlertFragment : DialogFragment() {

    /** What the alert shows; a title or an action text of null and an icon of 0 are left out. */
    data class AlertModel(
        @StringRes val message: Int,
        @StringRes val title: Int?,
        @DrawableRes val icon: Int,
        val actionText: String?,
        val showButton: Boolean,
        val cancelable: Boolean,
        val dismissOnAction: Boolean,
    ) : Serializable

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val model = requireArguments().getSerializable(MODEL) as AlertModel
        isCancelable = model.cancelable
        return AlertDialog.Builder(requireContext()).setMessage(model.message).apply {
            model.title?.let { setTitle(it) }
            if (model.icon != 0) setIcon(model.icon)
            if (model.showButton) {
                setPositiveButton(model.actionText ?: getString(android.R.string.ok), null)
            }
        }.create().apply {
            // On a TV the OK takes the focus when the alert shows (else the message would hold it), marked as the
            // app's other focused buttons are (bright blue, white text).
            setOnShowListener {
                getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
                    setBackgroundResource(R.drawable.bg_button_focusable)
                    setTextColor(Color.WHITE)
                    setOnClickListener { if (model.dismissOnAction) this@AlertFragment.dismiss() }
                    requestFocus()
                }
            }
        }
    }

    companion object {
        private const val MODEL = "alert_model"

        fun from(model: AlertModel) = AlertFragment().apply {
            arguments = Bundle().apply { putSerializable(MODEL, model) }
        }
    }
}
