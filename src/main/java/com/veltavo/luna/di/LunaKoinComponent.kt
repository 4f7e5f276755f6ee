package com.veltavo.luna.di

import org.koin.core.KoinComponent

/**
 * A component of the SDK that gets its dependencies from Koin.
 */
interface LunaKoinComponent : KoinComponent
