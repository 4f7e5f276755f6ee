/*
 * Implements InAppPurchase over a LoginStateMarker held as a private constructor property.
 */
package com.veltavo.luna.domain.usecases.purchase

import com.veltavo.luna.domain.repository.LoginStateMarker

class InAppPurchaseUseCase(
    private val inAppPurchaseRepository: LoginStateMarker
) : InAppPurchase
