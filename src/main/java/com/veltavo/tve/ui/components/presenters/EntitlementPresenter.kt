/*
 * Decides from the remote feature config and the SDK's sign-in state whether a page should be
 * blocked, and tracks whether an entitlement page is showing. Blocking treats each configured
 * entry as an alias prefix, while isEntitledPage and updateDisplayed need an exact alias match.
 */
package com.veltavo.tve.ui.components.presenters

import com.veltavo.luna.LunaSdk
import com.veltavo.luna.domain.models.AuthState
import com.veltavo.luna.utils.isValid
import com.veltavo.tve.domain.usecases.GetConfigUseCase

class EntitlementPresenter(
    private val lunaSDK: LunaSdk,
    private val getConfigUseCase: GetConfigUseCase
) {
    /**
     * Read from the SDK on every access, so each check sees the current state.
     */
    private val authState: AuthState
        get() = lunaSDK.authFeature.authState

    /** The current sign-in state, as the rails that depend on it read it. */
    val session: AuthState
        get() = authState

    var displayed = false

    fun shouldBlockPage(playbackAllowed: Boolean?, pageAlias: String?, isAllTabSelected: Boolean): Boolean {
        // A null playbackAllowed, a null config or a null page list each yield false; the return
        // inside let leaves shouldBlockPage directly.
        return playbackAllowed?.let { playbackEnabled ->
            val entitlementPages = getConfigUseCase.featuresConfig?.entitlementPages

            entitlementPages?.let {
                return isPageBlocked(pageAlias, playbackEnabled, it, isAllTabSelected)
            }
        } ?: false
    }

    private fun isPageBlocked(
        pageAlias: String?,
        playbackEnabled: Boolean,
        entitlementPages: List<String>,
        isAllTabSelected: Boolean
    ): Boolean {
        // Example: with entries ["live"] and alias "live-sports", a signed-in user with playback
        // off and the All tab not selected gets true. Selecting the All tab or signing out gives
        // false.
        return authState.isAuthenticated && !playbackEnabled && entitlementPages.any { entitlementRuleId ->
            pageAlias?.startsWith(entitlementRuleId) == true && !isAllTabSelected
        }
    }

    fun updateDisplayed(isDisplayed: Boolean, pageAlias: String?) {
        if (isEntitledPage(pageAlias)) {
            displayed = isDisplayed
        }
    }

    /**
     * Exact match only: with entries ["live"], "live-sports" gives false here even though
     * shouldBlockPage can block it.
     */
    fun isEntitledPage(pageAlias: String?): Boolean {
        return if (pageAlias?.isValid() == true) {
            getConfigUseCase.featuresConfig?.entitlementPages?.contains(pageAlias) == true
        } else {
            false
        }
    }
}
