/*
 * Implements ConfirmPricePlan over a UserStateMarker held as a private constructor property.
 */
package com.veltavo.luna.domain.usecases.purchase

import com.veltavo.luna.domain.repository.UserStateMarker

class ConfirmPricePlanUseCase(
    private val pricePlanSelectionRepository: UserStateMarker
) : ConfirmPricePlan
