/*
 * Sets the shimmer toggle and returns whatever Boolean the data source's setEnabled returns.
 */
package com.veltavo.tve.domain.usecases

import com.veltavo.tve.data.datasource.ToggleState

class ShimmerUseCase(
    private val shimmerRequiredDataSource: ToggleState
){
    fun setShimmerEnabled(shouldEnable: Boolean): Boolean {
        return shimmerRequiredDataSource.setEnabled(shouldEnable)
    }
}
