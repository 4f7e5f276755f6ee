/*
 * Reports on each read whether the toggle data source currently has shimmer enabled.
 */
package com.veltavo.tve.domain.usecases

import com.veltavo.tve.data.datasource.ToggleState

class ShimmerRequiredUseCase(private val shimmerRequiredDataSource: ToggleState) {
    val isShimmerRequired: Boolean
        get() = shimmerRequiredDataSource.isEnabled()
}
