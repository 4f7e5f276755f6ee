/*
 * Exposes the login repository's AuthState stream unchanged, so callers get updates by subscribing
 * rather than by reading userState once.
 */
package com.veltavo.luna.domain.usecases.login

import com.veltavo.luna.domain.models.AuthState
import com.veltavo.luna.domain.repository.LoginRepository
import io.reactivex.Observable

class ObserveUserUseCase(private val authRepository: LoginRepository) {
    fun observeUser(): Observable<AuthState> {
        return authRepository.observeUserState()
    }
}
