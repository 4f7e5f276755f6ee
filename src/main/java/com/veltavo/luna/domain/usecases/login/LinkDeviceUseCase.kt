/*
 * Handles device linking through the login repository. linkDevice fetches a linking code for a
 * brand and partner id and converts each emitted value with LinkingCode.from. completeLinking
 * signs in with Sonic through the repository.
 */
package com.veltavo.luna.domain.usecases.login

import com.veltavo.luna.data.models.LinkingCode
import com.veltavo.luna.domain.repository.LoginRepository
import io.reactivex.Completable
import io.reactivex.Single

class LinkDeviceUseCase(private val authRepository: LoginRepository) {

    fun linkDevice(brandId: String, partnerId: String): Single<LinkingCode> {
        return authRepository.getLinkingCode(brandId, partnerId)
            .map { LinkingCode.from(it) }
    }

    fun completeLinking(): Completable = authRepository.loginWithSonic()
}
