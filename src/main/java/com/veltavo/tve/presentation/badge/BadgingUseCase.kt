package com.veltavo.tve.presentation.badge

/**
 * Whether cards may show the "New" badge; an item still shows it only when it is itself new.
 * The config has no setting for it, so badging is on.
 */
class BadgingUseCase {
    operator fun invoke(): Boolean = true

    fun isEnabled(): Boolean = invoke()
}
