package com.veltavo.tve

import com.veltavo.luna.LunaSdk
import com.veltavo.tve.legacymigration.providers.LegacyTokenProvider

/**
 * Signs in with the token the app's earlier release kept, if any. The provider gives it only once,
 * so later runs do nothing.
 */
class LegacyTokenMigrationTask(
    private val legacyTokenProvider: LegacyTokenProvider,
    private val lunaSdk: LunaSdk,
) : Task {
    override fun execute() {
        val token = legacyTokenProvider.migrate(isAuthMigrationEnabled = true)
        if (token.isNotEmpty()) lunaSdk.getLoginFeature().updateUserToken(token)
    }
}
