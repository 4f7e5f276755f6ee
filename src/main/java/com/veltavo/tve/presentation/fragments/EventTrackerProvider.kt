/*
 * Resolves an EventTracker from Koin through an Android component, using an optional qualifier and
 * parameters, each time it is invoked.
 */
package com.veltavo.tve.presentation.fragments

import android.content.ComponentCallbacks
import com.veltavo.tve.eventtracker.EventTracker
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class EventTrackerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> EventTracker {
    /**
     * Each call asks Koin again, so the result depends on how EventTracker is defined there.
     */
    override fun invoke(): EventTracker =
        this.callbacks.get<EventTracker>(this.qualifier, this.parameters)
}
