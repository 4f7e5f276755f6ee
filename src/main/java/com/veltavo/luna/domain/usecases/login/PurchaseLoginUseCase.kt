/*
 * Collects a billing client provider, the Sonic repository, a token update use case and an error
 * mapper as private constructor properties, and declares no methods.
 */
package com.veltavo.luna.domain.usecases.login

import com.veltavo.luna.data.SonicRepository
import com.veltavo.luna.features.purchase.IapBillingClientProvider
import com.veltavo.luna.mappers.LunaErrorMapper

class PurchaseLoginUseCase(
    private val iapBillingClientProvider: IapBillingClientProvider,
    private val sonicRepository: SonicRepository,
    private val updateUserTokenUseCase: UpdateUserTokenUseCase,
    private val lunaErrorMapper: LunaErrorMapper
)
