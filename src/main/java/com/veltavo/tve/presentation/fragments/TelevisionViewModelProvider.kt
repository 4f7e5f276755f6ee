/*
 * Resolves an AccessibilityViewModel from Koin through an Android component, using an optional
 * qualifier and parameters, each time it is invoked.
 */
package com.veltavo.tve.presentation.fragments

import android.content.ComponentCallbacks
import com.veltavo.tve.television.presentation.viewmodels.AccessibilityViewModel
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class TelevisionViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AccessibilityViewModel {
    /**
     * Uses Koin's plain get, so no ViewModelStore is involved. Whether calls share an instance
     * depends on the Koin definition.
     */
    override fun invoke(): AccessibilityViewModel =
        this.callbacks.get<AccessibilityViewModel>(this.qualifier, this.parameters)
}
