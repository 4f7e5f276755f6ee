package com.veltavo.tve.legacymigration.providers

/**
 * Gives the refresh token kept by the app's earlier release, once, or "" when there is none.
 */
interface LegacyTokenProvider {
    fun migrate(isAuthMigrationEnabled: Boolean): String
}
