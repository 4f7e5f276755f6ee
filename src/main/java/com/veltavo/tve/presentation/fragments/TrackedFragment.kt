package com.veltavo.tve.presentation.fragments

import androidx.fragment.app.Fragment
import com.veltavo.android.events.utils.ScreenLoadTimer
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

@Instrumented
open class TrackedFragment : Fragment(), TraceFieldInterface {

    val loadTimer by lazy { ScreenLoadTimer() }

    // New Relic's build plugin writes this into instrumented classes; this build runs no such plugin.
    override fun _nr_setTrace(trace: Trace?) {}

}
