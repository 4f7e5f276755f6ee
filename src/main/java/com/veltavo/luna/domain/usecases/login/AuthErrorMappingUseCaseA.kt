/*
 * Holds a login repository and a LunaErrorMapper as private constructor properties and declares no
 * other members.
 */
package com.veltavo.luna.domain.usecases.login

import com.veltavo.luna.domain.repository.LoginRepository
import com.veltavo.luna.mappers.LunaErrorMapper

class AuthErrorMappingUseCaseA(
    private val authRepository: LoginRepository,
    private val lunaErrorMapper: LunaErrorMapper
)
