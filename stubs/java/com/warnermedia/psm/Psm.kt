// Stand-in for the PSM (privacy and identity) SDK: keeps the settings it is started with; no network.
package com.warnermedia.psm

import android.content.Context
import com.warnermedia.psm.utility.model.Environment
import com.warnermedia.psm.utility.model.PrivacyMode

sealed class PsmInitResult {
    object Success : PsmInitResult()
    data class Failure(val error: String) : PsmInitResult()
}

object Psm {
    var environment: Environment? = null
        private set
    var privacyMode: PrivacyMode? = null
        private set

    fun initialize(
        context: Context,
        brand: String,
        subBrand: String,
        productName: String,
        env: Environment,
        privacyMode: PrivacyMode,
        applicationName: String,
        callback: (PsmInitResult) -> Unit,
    ) {
        val result = if (brand.isBlank() || applicationName.isBlank()) {
            PsmInitResult.Failure("brand and application name are required")
        } else {
            environment = env
            this.privacyMode = privacyMode
            PsmInitResult.Success
        }
        callback(result)
    }
}
