package com.veltavo.luna.domain.usecases.profiles

/** Profiles are managed on the service's web pages; TV keeps the selected one. */
interface SwitchUserProfileUseCase

class DefaultSwitchUserProfileUseCase : SwitchUserProfileUseCase
class GetProfilesUseCase
class UpdateProfileUseCase
class CreateProfileUseCase
class DeleteProfileUseCase
