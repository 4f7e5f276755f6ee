/*
 * Exposes the injected ShimmerViewFactory, unchanged, as this TemplateSource's template.
 */
package com.veltavo.tve.presentation.providers

import com.veltavo.tve.ShimmerViewFactory
import com.veltavo.tve.presentation.TemplateSource

/**
 * ProgressViewProvider implementation for progress bar.
 */
class ProgressViewProvider(private val tvProgressViewFactory: ShimmerViewFactory) :
    TemplateSource {
    /**
     * Returns the same injected instance on every call.
     */
    override fun getTemplate(): ShimmerViewFactory = tvProgressViewFactory
}
