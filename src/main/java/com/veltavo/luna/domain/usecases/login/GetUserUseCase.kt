/*
 * Returns the login repository's current userState once per call with no subscription;
 * ObserveUserUseCase offers a stream instead.
 */
package com.veltavo.luna.domain.usecases.login

import com.veltavo.luna.domain.models.AuthState
import com.veltavo.luna.domain.repository.LoginRepository

class GetUserUseCase(private val authRepository: LoginRepository) {
    fun getUser(): AuthState {
        return authRepository.userState
    }
}
