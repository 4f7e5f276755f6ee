/*
 * A facade over the user use cases. Kotlin delegation forwards the members of eight use-case
 * interfaces to the injected instances, so callers invoke them on the feature itself. The property
 * getters call their use case on every read, and nothing is cached in this class. RuntimeConfig's
 * mutable flag decides whether updateProfileIfV2Enabled does any work, and it is read each time
 * that method is called.
 */
package com.veltavo.luna.features

import android.content.Context
import com.veltavo.luna.data.datasources.UserCacheDataSource
import com.veltavo.luna.domain.usecases.GetCachedMetaUseCase
import com.veltavo.luna.domain.usecases.language.GetUserLanguageUseCase
import com.veltavo.luna.domain.usecases.language.UpdateUserLanguageUseCase
import com.veltavo.luna.domain.usecases.login.GetAuthTokenUseCase
import com.veltavo.luna.domain.usecases.subscriptions.CheckUserEntitlementsUseCase
import com.veltavo.luna.domain.usecases.subscriptions.GetUserSubscriptionsUseCase
import com.veltavo.luna.domain.usecases.user.ChangePasswordUseCase
import com.veltavo.luna.domain.usecases.user.ChangeUsernameUseCase
import com.veltavo.luna.domain.usecases.user.ClearUserDataUseCase
import com.veltavo.luna.domain.usecases.user.GetPartnerAttributesUseCase
import com.veltavo.luna.domain.usecases.user.GetUserIdUseCase
import com.veltavo.luna.domain.usecases.user.GetUserNameUseCase
import com.veltavo.luna.domain.usecases.user.GetUserSelectedProfileIdUseCase
import com.veltavo.luna.domain.usecases.user.GetUserSubscriptionStatusUseCase
import com.veltavo.luna.domain.usecases.user.GetUserTermsUseCase
import com.veltavo.luna.domain.usecases.user.GetUserTerritoryUseCase
import com.veltavo.luna.domain.usecases.user.GetUserUseCase
import com.veltavo.luna.domain.usecases.user.ObservePartnerAttributesUseCase
import com.veltavo.luna.domain.usecases.user.ObserveProfileChangeUseCase
import com.veltavo.luna.domain.usecases.user.ObserveUserIdChangeUseCase
import com.veltavo.luna.domain.usecases.user.UpdateUserConsentsUseCase
import com.veltavo.luna.domain.usecases.user.UpdateUserDataUseCase
import com.veltavo.luna.domain.usecases.user.UserPlayerPreferencesUseCase
import io.reactivex.Completable

class UserFeature(
    val runtimeConfig: RuntimeConfig,
    private val context: Context,
    private val updateUserLanguageUseCase: UpdateUserLanguageUseCase,
    private val getUserLanguageUseCase: GetUserLanguageUseCase,
    private val userPlayerPreferencesUseCase: UserPlayerPreferencesUseCase,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val getUserNameUseCase: GetUserNameUseCase,
    private val getUserTokenUseCase: GetAuthTokenUseCase,
    private val getUserSubscriptionStatusUseCase: GetUserSubscriptionStatusUseCase,
    private val getUserSelectedProfileIdUseCase: GetUserSelectedProfileIdUseCase,
    private val observePartnerAttributesUseCase: ObservePartnerAttributesUseCase,
    private val siteIdUseCase: GetCachedMetaUseCase,
    private val clearUserDataUseCase: ClearUserDataUseCase,
    private val getUserSubscriptionsUseCase: GetUserSubscriptionsUseCase,
    private val updateUserDataUseCase: UpdateUserDataUseCase,
    private val changeUsernameUseCase: ChangeUsernameUseCase,
    private val changePasswordUseCase: ChangePasswordUseCase,
    private val checkUserEntitlementsUseCase: CheckUserEntitlementsUseCase,
    private val getPartnerAttributesUseCase: GetPartnerAttributesUseCase,
    private val getUserTerritoryUseCase: GetUserTerritoryUseCase,
    private val observeProfileChangeUseCase: ObserveProfileChangeUseCase,
    private val getUserTermsUseCase: GetUserTermsUseCase,
    private val updateUserConsentsUseCase: UpdateUserConsentsUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val userCacheDataSource: UserCacheDataSource,
    private val observeUserIdChangeUseCase: ObserveUserIdChangeUseCase,
    ) : BaseFeature<Unit>(),
    UpdateUserDataUseCase by updateUserDataUseCase,
    GetUserSubscriptionStatusUseCase by getUserSubscriptionStatusUseCase,
    GetUserSubscriptionsUseCase by getUserSubscriptionsUseCase,
    CheckUserEntitlementsUseCase by checkUserEntitlementsUseCase,
    ObserveProfileChangeUseCase by observeProfileChangeUseCase,
    UpdateUserLanguageUseCase by updateUserLanguageUseCase,
    UserPlayerPreferencesUseCase by userPlayerPreferencesUseCase,
    GetUserUseCase by getUserUseCase {

    init {
        initialize(Unit)
    }

    // Public and mutable, so setting enableV2UserPreferences takes effect on the next
    // updateProfileIfV2Enabled call.
    class RuntimeConfig(
        var enableV2UserPreferences: Boolean = false
    )

    // region AppInitConfig
    val siteId get() = siteIdUseCase.getCachedMeta()

    // endregion

    // region User
    val userLanguage get() = getUserLanguageUseCase()

    @Deprecated(message = "Use getUserData() to retrieve cached user info", replaceWith = ReplaceWith("getUserData()"))
    val userId get() = getUserIdUseCase()

    // This getter also supplies the default profileId of updateProfileIfV2Enabled, so that default
    // is read at each call.
    val selectedProfileId get() = getUserSelectedProfileIdUseCase()

    // Calls getAuthToken on every access, so the token is never held by this class.
    val userToken get() = getUserTokenUseCase.getAuthToken()


    // Each read calls the observe use case again, so each read gets that call's result rather than
    // a stored one.
    val partnerAttributes get() = observePartnerAttributesUseCase()

    /** [partnerAttributes] under the names the app reads it by. */
    fun observePartnerAttributes() = partnerAttributes
    // The property partnerAttributes already compiles to a JVM getter named
    // getPartnerAttributes(). Without this rename, the function would clash with it in platform
    // signature.
    @JvmName("partnerAttributesObservable")
    fun getPartnerAttributes() = partnerAttributes

    // The default argument is evaluated before the body, so selectedProfileId is read even when
    // the flag is off. With enableV2UserPreferences false, the result is an already-completed
    // Completable and updatePlayerUserAttributes is not called.
    fun updateProfileIfV2Enabled(profileId: String = selectedProfileId) =
        if(runtimeConfig.enableV2UserPreferences) updatePlayerUserAttributes( profileId)
        else Completable.complete()

    // Each access asks the use case for a fresh user-id-change stream.
    val userIdChanged get() = observeUserIdChangeUseCase()

}
