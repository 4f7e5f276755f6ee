package com.veltavo.tve.eventtracker.common.usecase.screenredirect

import com.veltavo.tve.eventtracker.common.managers.ScreenInfoStore

/**
 * Goes back to the previously tracked screen, so that a screen left by a redirect is not the last
 * one.
 */
class ScreenRedirectUseCase(private val store: ScreenInfoStore) {
    fun execute() {
        val info = store.screenInfo
        store.screenInfo = info.copy(screenName = info.lastScreenName)
    }
}
