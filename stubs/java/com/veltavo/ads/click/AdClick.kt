// Stand-in for the player SDK's ad click-out plug-in configuration.
package com.veltavo.ads.click

data class ClickoutConfig(
    val backgroundColorRes: Int,
    val focusedColorRes: Int,
    val showCountdown: Boolean,
    val enabled: Boolean,
)

data class AdClickConfig(val clickoutConfig: ClickoutConfig)
