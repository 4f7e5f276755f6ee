package com.veltavo.tve

import com.veltavo.luna.LunaSdk
import com.veltavo.luna.domain.usecases.login.SaveAuthTokenUseCase
import com.veltavo.tve.legacymigration.providers.LegacyTokenProvider

/**
 * Signs in with the token the app's earlier release kept, if any, once the SDK's content service
 * client is ready. The provider gives it only once, so later runs do nothing.
 */
class LegacyTokenMigrationTask(
    private val legacyTokenProvider: LegacyTokenProvider,
    private val lunaSdk: LunaSdk,
    private val saveAuthTokenUseCase: SaveAuthTokenUseCase,
) : Task {
    override fun execute() {
        lunaSdk.observeInitialization().firstElement().subscribe {
            val token = legacyTokenProvider.migrate(isAuthMigrationEnabled = true)
            if (token.isNotEmpty()) saveAuthTokenUseCase.saveToken(token)
        }
    }
}
