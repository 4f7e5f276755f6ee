package com.veltavo.tve.domain.usecases

import android.content.Context
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.domain.models.AuthState as LunaAuthState
import com.veltavo.tve.data.datasource.RoutePaths
import com.veltavo.tve.data.model.NetworkHubRail
import com.veltavo.tve.data.repositories.StatusRepository
import com.veltavo.tve.domain.model.AuthState
import com.veltavo.tve.utils.DeviceUtils
import io.reactivex.Single

/** The user's sign-in state, and the profile they are using. */
class UserUseCase(private val lunaSdk: LunaSdk) {
    fun getUserState(): LunaAuthState = lunaSdk.getLoginFeature().getLoginState()

    fun userState(): UserState = UserState(getUserState(), lunaSdk.getUserFeature().selectedProfileId)
}

/** The sign-in state with the user's current profile ("" when none is chosen). */
class UserState(val authState: LunaAuthState, private val profileId: String) {
    fun currentProfileId(): String = profileId
}

/** Detail pages: the network hub rail setting and the user's sign-in state. */
class DetailUseCase(private val getConfigUseCase: GetConfigUseCase, private val lunaSdk: LunaSdk) {
    fun getNetworkHubRail(): NetworkHubRail? = getConfigUseCase.networkHubRail
    fun userState(): LunaAuthState = lunaSdk.getLoginFeature().getLoginState()
}

/** Records where the sign-in interaction is. */
class SetAuthInteractionUseCase(private val statusRepository: StatusRepository) {
    fun execute(state: AuthState) = statusRepository.setStatus(state)
}

/** The search landing page and the page of its results. */
data class SearchPages(val landingPageId: String, val resultPageId: String)

class ScreenStateUseCase(private val routePaths: RoutePaths) {
    fun execute(): Single<SearchPages> =
        Single.fromCallable { SearchPages(routePaths.getSearchPath(), routePaths.getSearchPath()) }
}

/** Tooltips (e.g. the press-and-hold hint) are visual hints: off while a screen reader runs. */
class GetToolTipEnabledUseCase(private val context: Context) {
    fun isToolTipEnabled(): Boolean = !DeviceUtils.isAccessibilityEnabled(context)

    fun isEnabled(): Boolean = isToolTipEnabled()

    operator fun invoke(): Boolean = isToolTipEnabled()
}

/** A step of the sign-in flow. */
sealed class SignInEvent {
    object Idle : SignInEvent()
    object Success : SignInEvent()
}

/** Whether sign-in has just succeeded; reset to Idle once that has been shown. */
class SignInUseCase {
    private var state: SignInEvent = SignInEvent.Idle

    fun updateState(event: SignInEvent) {
        state = event
    }

    fun onEvent(event: SignInEvent) = updateState(event)

    fun isSignInSuccessful(): Boolean = state == SignInEvent.Success
}
