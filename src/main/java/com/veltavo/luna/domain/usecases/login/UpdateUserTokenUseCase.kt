/*
 * Stores a token through the repository's saveToken and returns Unit, discarding any result from
 * that call.
 */
package com.veltavo.luna.domain.usecases.login

import com.veltavo.luna.domain.repository.LoginRepository

class UpdateUserTokenUseCase constructor(private val authRepository: LoginRepository) {
    fun updateToken(token: String) {
        authRepository.saveToken(token)
    }
}
