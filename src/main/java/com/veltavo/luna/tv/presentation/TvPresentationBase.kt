/*
 * Supplies the TV dependency module as the only Koin module for presentations built on
 * PresentationBase.
 */
package com.veltavo.luna.tv.presentation

import com.veltavo.luna.presentation.PresentationBase
import com.veltavo.luna.tv.di.TvDiModule
import org.koin.core.module.Module

abstract class TvPresentationBase : PresentationBase() {
    override fun getKoinModules(): Array<Module> {
        return arrayOf(TvDiModule.getModule())
    }
}
