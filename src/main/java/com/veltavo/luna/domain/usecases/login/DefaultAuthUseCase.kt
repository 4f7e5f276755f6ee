/*
 * Implements AuthUseCase over a login repository held as a private constructor property.
 */
package com.veltavo.luna.domain.usecases.login

import com.veltavo.luna.domain.repository.LoginRepository

class DefaultAuthUseCase(private val authRepository: LoginRepository) : AuthUseCase
