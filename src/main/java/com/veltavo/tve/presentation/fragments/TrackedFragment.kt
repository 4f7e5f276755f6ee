package com.veltavo.tve.presentation.fragments

import androidx.fragment.app.Fragment
import com.veltavo.android.events.utils.ScreenLoadTimer
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
open class TrackedFragment : Fragment(), TraceFieldInterface {

    val loadTimer by lazy { ScreenLoadTimer() }

}
