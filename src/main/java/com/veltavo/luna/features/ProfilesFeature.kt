/*
 * Gathers the profile use cases into a feature. Kotlin delegation exposes the switch-profile use
 * case's members directly on it, and the base is initialized with Unit on construction.
 */
package com.veltavo.luna.features

import com.veltavo.luna.domain.usecases.profiles.CreateProfileUseCase
import com.veltavo.luna.domain.usecases.profiles.DeleteProfileUseCase
import com.veltavo.luna.domain.usecases.profiles.GetProfilesUseCase
import com.veltavo.luna.domain.usecases.profiles.SwitchUserProfileUseCase
import com.veltavo.luna.domain.usecases.profiles.UpdateProfileUseCase

class ProfilesFeature(
    private val getProfilesUseCase: GetProfilesUseCase,
    private val updateProfileUseCase: UpdateProfileUseCase,
    private val createProfileUseCase: CreateProfileUseCase,
    private val deleteProfileUseCase: DeleteProfileUseCase,
    private val switchUserProfileUseCase: SwitchUserProfileUseCase
) : BaseFeature<Unit>(), SwitchUserProfileUseCase by switchUserProfileUseCase {

    init {
        initialize(Unit)
    }
}
