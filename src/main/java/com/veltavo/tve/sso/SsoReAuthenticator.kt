package com.veltavo.tve.sso

/**
 * Only isReAuthRequired must be implemented. Scheduling, refresh and cancel do nothing unless an
 * implementation overrides them.
 */
interface SsoReAuthenticator {

    fun isReAuthRequired(): Boolean

    fun scheduleReAuthentication(authzTTL: Long? = null) {
        // no-op by default
    }

    fun refreshSession(
        isForceRefreshRequired: Boolean,
        success: () -> Unit,
        failure: () -> Unit
    ) {
        // no-op by default
    }

    fun cancelTimer() {
        // no-op by default
    }
}
