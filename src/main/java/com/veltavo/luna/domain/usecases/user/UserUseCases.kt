package com.veltavo.luna.domain.usecases.user

import com.veltavo.luna.data.SonicRepository
import com.veltavo.luna.data.datasources.UserCacheDataSource
import com.veltavo.luna.data.models.PartnerAttributeModel
import com.veltavo.luna.data.models.PlayerUserAttributesUpdate
import com.veltavo.luna.data.player.PlayerUserDataRepository
import com.veltavo.sonicclient.model.SUser
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/** Reads the user data from the content service and keeps it. */
interface GetUserUseCase {
    fun getUserData(): Single<SUser>
}

/** Reads the user data again (after sign-in or sign-out). */
interface UpdateUserDataUseCase {
    fun updateUserData(): Completable
}

/** Whether the user holds a subscription (a package beyond the free one). */
interface GetUserSubscriptionStatusUseCase {
    fun hasActiveSubscription(): Single<Boolean>
}

/** Emits the id of each profile the user switches to. */
interface ObserveProfileChangeUseCase {
    fun observeProfileChange(): Observable<String>
}

/** Reads and writes the player preferences of a profile. */
interface UserPlayerPreferencesUseCase {
    fun updatePlayerUserAttributes(profileId: String): Completable
}

/**
 * The user data of the content service; the cache keeps the last read, and each read tells the
 * profile and user id observers.
 */
class UserDataUseCase(
    private val sonicRepository: SonicRepository,
    private val userCacheDataSource: UserCacheDataSource,
    private val playerUserDataRepository: PlayerUserDataRepository,
) : GetUserUseCase, UpdateUserDataUseCase, GetUserSubscriptionStatusUseCase, ObserveProfileChangeUseCase,
    UserPlayerPreferencesUseCase {

    private val profileChanges = BehaviorSubject.create<String>()
    val userIds: BehaviorSubject<String> = BehaviorSubject.create()

    override fun getUserData(): Single<SUser> = sonicRepository.getMe().doOnSuccess { user ->
        userCacheDataSource.user = user
        user.id?.let { if (userIds.value != it) userIds.onNext(it) }
        user.selectedProfileId?.let { if (profileChanges.value != it) profileChanges.onNext(it) }
    }

    override fun updateUserData(): Completable = getUserData().ignoreElement()

    override fun hasActiveSubscription(): Single<Boolean> =
        sonicRepository.getEntitlementsSummary().map { summary -> summary.packages.any { it != "free" } }

    override fun observeProfileChange(): Observable<String> = profileChanges

    override fun updatePlayerUserAttributes(profileId: String): Completable =
        playerUserDataRepository.getPlayerUserAttributes(profileId).flatMapCompletable {
            playerUserDataRepository.updatePlayerUserAttributes(profileId, PlayerUserAttributesUpdate(it.audioLanguage, it.subtitleLanguage))
        }
}

/** The id of the user last read. */
class GetUserIdUseCase(private val userCacheDataSource: UserCacheDataSource) {
    operator fun invoke(): String = userCacheDataSource.user?.id.orEmpty()
}

/** The profile the user last selected. */
class GetUserSelectedProfileIdUseCase(private val userCacheDataSource: UserCacheDataSource) {
    operator fun invoke(): String = userCacheDataSource.user?.selectedProfileId.orEmpty()
}

/** Emits the id of each user read (a new id after sign-in or sign-out). */
class ObserveUserIdChangeUseCase(private val userDataUseCase: UserDataUseCase) {
    operator fun invoke(): Observable<String> = userDataUseCase.userIds
}

/** The TV providers the user's account is linked with. */
class ObservePartnerAttributesUseCase(private val getPartnerAttributesUseCase: GetPartnerAttributesUseCase) {
    operator fun invoke(): Observable<List<PartnerAttributeModel>> =
        Observable.defer { getPartnerAttributesUseCase.getPartnerAttributes().toObservable() }
}

/** Reads the TV providers the user's account is linked with. */
class GetPartnerAttributesUseCase(private val sonicRepository: SonicRepository) {
    fun getPartnerAttributes(): Single<List<PartnerAttributeModel>> =
        sonicRepository.getPartnerAttributes().map { list -> list.map { PartnerAttributeModel.from(it) } }
}

/** Account changes that are made on the service's web pages, not on TV. */
class GetUserNameUseCase
class ClearUserDataUseCase(private val userCacheDataSource: UserCacheDataSource)
class ChangeUsernameUseCase
class ChangePasswordUseCase
class GetUserTerritoryUseCase
class GetUserTermsUseCase
class UpdateUserConsentsUseCase
class ActiveVideoForShowUseCase
class FirstVideoForShowUseCase
