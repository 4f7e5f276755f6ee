/*
 * Reads the token straight from the login repository's token property on every call, without
 * caching it.
 */
package com.veltavo.luna.domain.usecases.login

import com.veltavo.luna.domain.repository.LoginRepository

class GetAuthTokenUseCase constructor(private val authRepository: LoginRepository) {
    fun getAuthToken(): String = authRepository.token
}
