/*
 * Decides what happens when the user taps an item: run the click action, start a login flow, or
 * report that the user is not entitled. Each click entry point first fetches the auth view model
 * and SDK from Koin into shared singleton fields, and the check methods then read those fields.
 * requiresLogin is checked before isNotEntitled, so an item that needs login never reaches the
 * entitlement error. When login is needed, handleClick parks the action in pendingCallback and
 * runs it only once the observed auth state reaches LoggedIn. registerLifecycle lets a recreated
 * screen resume watching a pending login.
 */
package com.veltavo.tve.utils

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.veltavo.android.events.payloads.ErrorPayload
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.data.models.Channel
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.data.models.FavoriteType
import com.veltavo.luna.features.LoginFeature
import com.veltavo.luna.presentation.viewmodel.AuthMode
import com.veltavo.scitve.R
import com.veltavo.tve.domain.model.AuthState
import com.veltavo.tve.eventtracker.error.model.ErrorEvent
import com.veltavo.tve.extensions.filter
import com.veltavo.tve.extensions.getTarget
import com.veltavo.tve.extensions.isPlaybackAllowed
import com.veltavo.tve.presentation.dialogs.DialogContentItem
import com.veltavo.tve.presentation.viewmodel.AuthViewModel
import com.veltavo.tve.ui.components.models.ComponentModel
import com.veltavo.tve.ui.components.models.VideoCardModel
import com.veltavo.tve.ui.components.models.VideoItemModel
import com.veltavo.tve.ui.components.utils.ErrorCategories
import com.veltavo.tve.ui.components.utils.ErrorCategory
import com.veltavo.tve.ui.components.utils.ErrorDisplayType
import com.veltavo.tve.ui.components.views.ToastManager
import com.veltavo.videoplayer.common.utils.ErrorCodes
import org.koin.core.KoinComponent
import timber.log.Timber

object ClickInteractionHelper: KoinComponent, LifecycleEventObserver {

    /**
     * Click action held across the login flow; it runs on LoggedIn and is cleared on any final
     * auth state.
     */
    private var pendingCallback: (() -> Unit)? = null
    /**
     * Set together with pendingCallback and cleared when a final auth state arrives;
     * registerLifecycle reads it to decide whether to re-attach the login observer.
     */
    private var hasPendingCallback = false
    /**
     * Resolved again on each click call and nulled after a login outcome, so observeLoginResult
     * does nothing unless a click path ran first.
     */
    private var authViewModel: AuthViewModel? = null
    /**
     * Read only by isLunaFeatureEnabled; while it is null, every login check that depends on the
     * feature flag is false.
     */
    private var lunaSdk: LunaSdk? = null

    /**
     * Unlike handleClick, this variant stores no pending action and starts no login flow, so both
     * are left to the caller's doLoginCallback.
     */
    fun handleItemClick(
        item: Any?,
        callback: () -> Unit,
        doLoginCallback: () -> Unit,
        errorCallback: () -> Unit
    ) {
        authViewModel = getKoin().get(AuthViewModel::class, null, null)
        lunaSdk = getKoin().get(LunaSdk::class, null, null)
        if (requiresLogin(item)) {
            doLoginCallback.invoke()
        } else if (isNotEntitled(item)) {
            errorCallback.invoke()
        } else {
            callback.invoke()
        }
    }

    /**
     * False when the SDK is not yet resolved or any step of the login-feature chain is null.
     */
    fun isLunaFeatureEnabled(): Boolean {
        return lunaSdk?.getLoginFeature()?.getLoginState()?.isEnabled() ?: false
    }

    /**
     * Decides per item type whether the user lacks access. For a links collection item, the link
     * target must be a Channel; any other target gives false.
     */
    fun isNotEntitled(item: Any?): Boolean {
        return when (item) {
            is CollectionItem -> {
                val type = item.getType()
                if (type == ComponentType.LinksComponentType) {
                    val channel = item.getLinks()?.getTarget() as? Channel
                    // True only for a non-null channel whose isFree is false; a null channel
                    // yields null, which does not equal false.
                    channel?.isFree() == false
                } else if (type == ComponentType.VideoType && item.getVideo() != null) {
                    !isPlaybackAllowed(item.getVideo()!!)
                } else false
            }
            is VideoCardModel -> !item.isPlayable()
            is VideoItemModel -> item.getVideo()?.let { !isPlaybackAllowed(it) } == true
            is DialogContentItem -> !item.isFree() && item.getFavoriteType() == FavoriteType.Default
            is ComponentModel -> item.isLocked()
            // A null item counts as blocked here and also as requiring login, so handleClick sends
            // it to the login flow before this check runs.
            null -> true
            else -> false
        }
    }

    /**
     * Login is required for a non-free item with the Default favorite type, and only while the
     * login feature is enabled.
     */
    fun isDialogLoginRequired(item: DialogContentItem) =
        !item.isFree() && isLunaFeatureEnabled() && item.getFavoriteType() == FavoriteType.Default
    
    /**
     * A grid item needs login when it is a video or playable, is not free, and the feature is
     * enabled; a free playable item passes straight through.
     */
    fun isGridItemLoginRequired(item: ComponentModel) =
        (item.getType() == ComponentType.VideoType || item.isPlayable()) && !item.isFree() && isLunaFeatureEnabled()

    /**
     * For a channel card, the channel's own free flag is checked, but only when the card says auth
     * is required; other cards use the card's free flag.
     */
    fun isLoginRequiredForItem(item: VideoCardModel): Boolean {
        if (item.isChannel()) {
            if (!item.isAuthRequired()) return false
            return item.getChannel()?.isFree() == false && isLunaFeatureEnabled()
        }
        return !item.isFree() && isLunaFeatureEnabled()
    }

    /**
     * Mirrors isNotEntitled type by type but adds the feature flag to each branch, so with the
     * login feature off only a null item still requires login.
     */
    fun requiresLogin(item: Any?): Boolean {
        return when (item) {
            is CollectionItem -> {
                val type = item.getType()
                if (type == ComponentType.LinksComponentType) {
                    val channel = item.getLinks()?.getTarget() as? Channel
                    channel?.isFree() == false && isLunaFeatureEnabled()
                } else if (type == ComponentType.VideoType && item.getVideo() != null) {
                    !item.getVideo()!!.isFree() && isLunaFeatureEnabled()
                } else false
            }
            is VideoCardModel -> isLoginRequiredForItem(item)
            is VideoItemModel -> item.getVideo()?.let { !it.isFree() && isLunaFeatureEnabled() } == true
            is DialogContentItem -> isDialogLoginRequired(item)
            is ComponentModel -> isGridItemLoginRequired(item)
            null -> true
            else -> false
        }
    }

    /**
     * The auth state is watched only when an owner is given; with a null owner, the pending action
     * waits until registerLifecycle supplies one.
     */
    fun openLoginFlow(
        context: Context,
        callbackHandler: LoginFeature.AuthLauncher,
        lifecycleOwner: LifecycleOwner?
    ) {
        callbackHandler.launch(
            context,
            AuthMode.Login
        )

        lifecycleOwner?.let {
            observeLoginResult(it)
        }
    }

    /**
     * On the owner's ON_DESTROY, the auth-state observers and this lifecycle observer are removed
     * from that owner, so a destroyed screen is no longer notified.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                authViewModel?.authState?.removeObservers(source)
                source.lifecycle.removeObserver(this)
            }
            else -> {}
        }
    }

    fun observeLoginResult(
        lifecycleOwner: LifecycleOwner
    ) {
        // Earlier observers on this owner are removed first, so repeated calls do not stack
        // duplicate handlers.
        authViewModel?.let { viewModel ->
            viewModel.authState.let { authState ->
                authState.removeObservers(lifecycleOwner)
                // Only a final login outcome ends the pending click
                val finalState = authState.filter { it != AuthState.LoggedOut }
                finalState.observe(
                    lifecycleOwner,
                    object : Observer<AuthState> {
                        override fun onChanged(state: AuthState) {
                            if (state == AuthState.LoggedIn) {
                                Timber.d("Logged In successfully")
                                pendingCallback?.invoke()
                                hasPendingCallback = false
                            } else {
                                hasPendingCallback = false
                                Timber.d("Login Cancelled/ Failed")
                            }
                            // Removing itself after the first final state makes this a one-shot
                            // observer, and clearing the fields makes the next click resolve its
                            // dependencies afresh.
                            finalState.removeObserver(this)
                            pendingCallback = null
                            authViewModel = null
                        }
                    })
            }
        }
    }

    /**
     * Uses the same decision order as handleItemClick, but performs each outcome itself: store the
     * action and open login, show the toast and report an error, or run the action.
     */
    fun handleClick(
        context: Context,
        item: Any?,
        lifecycleOwner: LifecycleOwner?,
        callbackHandler: LoginFeature.AuthLauncher,
        callback: () -> Unit
    ) {
        authViewModel = getKoin().get(AuthViewModel::class, null, null)
        lunaSdk = getKoin().get(LunaSdk::class, null, null)
        if (requiresLogin(item)) {
            // Stored before the login flow starts, so the action is in place before any auth state
            // arrives.
            pendingCallback = callback
            hasPendingCallback = true
            openLoginFlow(
                context = context,
                callbackHandler = callbackHandler,
                lifecycleOwner = lifecycleOwner
            )
        } else if (isNotEntitled(item)) {
            ToastManager.showToast(
                context,
                R.string.authenticated_not_entitled_toast_home
            )
            authViewModel?.reportError(
                buildUserFacingError(
                    context = context
                )
            )
        } else {
            callback()
        }
    }

    /**
     * Adds this object as a lifecycle observer so ON_DESTROY cleans up, and if a login is still
     * pending, re-attaches the auth observer to this owner.
     */
    fun registerLifecycle(lifecycleOwner: LifecycleOwner?) {
        lifecycleOwner?.lifecycle?.addObserver(this)
        if (hasPendingCallback && lifecycleOwner != null) {
            observeLoginResult(lifecycleOwner)
        }
    }

    /**
     * Uses the not-entitled string for both text fields and the player internal error code as the
     * code string.
     */
    fun buildUserFacingError(context: Context): ErrorEvent {
        return ErrorEvent(
            ErrorPayload.ActionType.USER_FACING,
            ErrorCategories.GENERAL.getValue(),
            ErrorCategory.APIERROR.getValue(),
            ErrorCodes.Player.VideoPlayerError.INTERNALERROR.getCode().toString(),
            context.getString(R.string.authenticated_not_entitled_toast_home),
            ErrorDisplayType.TOAST.getValue(),
            context.getString(R.string.authenticated_not_entitled_toast_home)
        )
    }

}
