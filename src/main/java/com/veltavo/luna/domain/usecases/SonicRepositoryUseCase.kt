/*
 * Keeps a SonicRepository in a private property and declares no methods of its own.
 */
package com.veltavo.luna.domain.usecases

import com.veltavo.luna.data.SonicRepository

class SonicRepositoryUseCase(
    private val sonicRepository: SonicRepository
)
