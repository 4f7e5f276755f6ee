package com.veltavo.luna.presentation

import org.koin.core.module.Module

/**
 * A presentation flavour of the SDK (TV, mobile): gives the Koin modules it needs.
 */
abstract class PresentationBase {
    abstract fun getKoinModules(): Array<Module>
}
