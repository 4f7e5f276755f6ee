/*
 * Clears the session by returning the login repository's Sonic logout Completable unchanged, with
 * no steps added around it.
 */
package com.veltavo.luna.domain.usecases.login

import com.veltavo.luna.domain.repository.LoginRepository
import io.reactivex.Completable

class ClearSessionUseCase constructor(private val authRepository: LoginRepository) {
    fun clearSession(): Completable {
        return authRepository.logoutWithSonic()
    }
}
