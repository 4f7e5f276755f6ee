/*
 * Exposes authentication state as LiveData, passing through whatever the status repository returns
 * without transforming it.
 */
package com.veltavo.tve.domain.usecases

import androidx.lifecycle.LiveData
import com.veltavo.tve.data.repositories.StatusRepository
import com.veltavo.tve.domain.model.AuthState

class AuthStateUseCase(
    private val authInteractionRepository: StatusRepository
) {
    fun getAuthState(): LiveData<AuthState> {
        return authInteractionRepository.getStatus()
    }
}
