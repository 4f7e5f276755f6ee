package com.veltavo.luna.domain.usecases.login

import com.veltavo.luna.domain.repository.LoginRepository

/**
 * Sign-in with a bot-protection challenge; not offered on TV (sign-in is by linking code).
 */
class ArkoseAuthenticationUseCase(private val authRepository: LoginRepository)

/**
 * Sign-in with user name and password; not offered on TV (sign-in is by linking code).
 */
class BasicAuthenticationUseCase(private val authRepository: LoginRepository)
