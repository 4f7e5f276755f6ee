/*
 * Exposes the feature flags use case's methods on this feature through interface delegation, and
 * initializes itself with Unit at construction.
 */
package com.veltavo.luna.features

import com.veltavo.luna.domain.usecases.featureFlags.GetFeatureFlagsUseCase

/**
 * Luna feature flags feature.
 *
 */

internal class FeatureFlagsFeature(
    private val getFeatureFlagsUseCase: GetFeatureFlagsUseCase
) : BaseFeature<Unit>(),
    GetFeatureFlagsUseCase by getFeatureFlagsUseCase {

    init {
        this.initialize(Unit)
    }
}
