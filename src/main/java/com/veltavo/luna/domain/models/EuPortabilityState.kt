package com.veltavo.luna.domain.models

/**
 * Whether the user is outside the home territory while the service lets them watch (portability).
 */
enum class EuPortabilityState { UNKNOWN, HOME, PORTABLE, BLOCKED }
