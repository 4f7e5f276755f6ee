/*
 * Hides the settings subtitle when the single-network flag is set, and otherwise shows it only to
 * signed-out users.
 */
package com.veltavo.tve.presentation.fragments.manager

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.veltavo.tve.TveFlags

class SettingSubTitleVisibility {
    fun updateSubTitleVisibility(settingSubTitle: AppCompatTextView, isLoggedIn: Boolean) {
        val singleNetwork = TveFlags.singleNetwork
        if (singleNetwork) {
            settingSubTitle.isVisible = false
        } else {
            settingSubTitle.isVisible = !isLoggedIn
        }
    }
}
