/*
 * Gathers the Sonic repository, a billing client provider, a LoginStateMarker and a coroutine
 * context provider as private constructor properties. The class declares no methods.
 */
package com.veltavo.luna.domain.usecases.purchase

import com.veltavo.common.coroutines.CoroutineContextProvider
import com.veltavo.luna.data.SonicRepository
import com.veltavo.luna.domain.repository.LoginStateMarker
import com.veltavo.luna.features.purchase.IapBillingClientProvider

class PurchaseFlowUseCase(
    private val sonicRepository: SonicRepository,
    private val iapBillingClientProvider: IapBillingClientProvider,
    private val inAppPurchaseRepository: LoginStateMarker,
    private val coroutineContextProvider: CoroutineContextProvider,
)
