package com.veltavo.tve.presentation.fragments

import androidx.fragment.app.Fragment
import com.veltavo.android.events.utils.ScreenLoadTimer

open class TrackedFragment : Fragment() {

    val loadTimer by lazy { ScreenLoadTimer() }

}
