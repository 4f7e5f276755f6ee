/*
 * Passes a token to the repository's saveLoginToken, unlike UpdateUserTokenUseCase, which calls
 * saveToken.
 */
package com.veltavo.luna.domain.usecases.login

import com.veltavo.luna.domain.repository.LoginRepository

class SaveAuthTokenUseCase constructor(private val authRepository: LoginRepository) {
    fun saveToken(token: String) = authRepository.saveLoginToken(token)
}
