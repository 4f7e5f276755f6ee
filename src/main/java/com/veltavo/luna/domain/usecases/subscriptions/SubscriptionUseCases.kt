package com.veltavo.luna.domain.usecases.subscriptions

import com.veltavo.luna.data.SonicRepository
import io.reactivex.Single

/** Whether the user's packages cover content offered in [packages]. */
interface CheckUserEntitlementsUseCase {
    fun checkUserEntitlements(packages: List<String>): Single<Boolean>
}

/** The packages the user holds. */
interface GetUserSubscriptionsUseCase {
    fun getUserSubscriptions(): Single<List<String>>
}

/**
 * Reads the user's packages from the content service's entitlement summary.
 */
class EntitlementsUseCase(private val sonicRepository: SonicRepository) : CheckUserEntitlementsUseCase, GetUserSubscriptionsUseCase {
    override fun getUserSubscriptions(): Single<List<String>> = sonicRepository.getEntitlementsSummary().map { it.packages }

    override fun checkUserEntitlements(packages: List<String>): Single<Boolean> =
        getUserSubscriptions().map { held -> packages.isEmpty() || packages.any { it in held } }
}
