/*
 * Holds a login repository as a private constructor property and declares no members.
 */
package com.veltavo.luna.domain.usecases.login

import com.veltavo.luna.domain.repository.LoginRepository

class GetSessionUseCase constructor(private val authRepository: LoginRepository)
