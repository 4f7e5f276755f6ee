/*
 * Implements ResetPricePlan over a UserStateMarker held as a private constructor property.
 */
package com.veltavo.luna.domain.usecases.purchase

import com.veltavo.luna.domain.repository.UserStateMarker

class ResetPricePlanUseCase(
    private val pricePlanSelectionRepository: UserStateMarker
) : ResetPricePlan
