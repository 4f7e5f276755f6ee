/*
 * Answers the re-authentication check from a private flag and keeps the interface's no-op defaults
 * for everything else.
 */
package com.veltavo.tve.sso

class SsoReAuthenticatorImpl : SsoReAuthenticator {
    override fun isReAuthRequired(): Boolean = reAuthRequired

    private var reAuthRequired: Boolean = false
}
