package com.veltavo.tve.presentation.fragments

import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * A dialog that covers the whole screen, without a title or frame.
 */
open class BaseFullScreenDialogFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }
}
