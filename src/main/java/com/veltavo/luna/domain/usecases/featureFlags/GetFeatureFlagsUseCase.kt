package com.veltavo.luna.domain.usecases.featureFlags

/** Feature flags of the SDK; none are set on TV. */
interface GetFeatureFlagsUseCase {
    fun getFeatureFlags(): Map<String, Boolean> = emptyMap()
}

class DefaultFeatureFlagsUseCase : GetFeatureFlagsUseCase
