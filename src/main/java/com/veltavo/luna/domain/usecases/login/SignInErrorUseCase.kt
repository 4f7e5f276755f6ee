/*
 * Keeps a login repository and a LunaErrorMapper as private constructor properties, with no
 * methods.
 */
package com.veltavo.luna.domain.usecases.login

import com.veltavo.luna.domain.repository.LoginRepository
import com.veltavo.luna.mappers.LunaErrorMapper

class SignInErrorUseCase(
    private val authRepository: LoginRepository,
    private val lunaErrorMapper: LunaErrorMapper
)
