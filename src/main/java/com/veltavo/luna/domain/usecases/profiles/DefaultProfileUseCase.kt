/*
 * Implements SwitchUserProfileUseCase over a SessionTokenRepository held as a private constructor
 * property.
 */
package com.veltavo.luna.domain.usecases.profiles

import com.veltavo.luna.domain.repository.SessionTokenRepository

class DefaultProfileUseCase(private val userRepository: SessionTokenRepository) : SwitchUserProfileUseCase
