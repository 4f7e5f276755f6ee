package com.veltavo.luna.features.navigation.back

import androidx.activity.OnBackPressedCallback

/**
 * Holds the back-press callbacks the app registers; the last enabled one handles a back press.
 */
interface OnBackPressedCallbackManager {
    fun setOnBackPressedCallbacks(callbacks: List<OnBackPressedCallback>)
    fun handleBackPressed(): Boolean

    class Impl : OnBackPressedCallbackManager {
        private var callbacks: List<OnBackPressedCallback> = emptyList()

        override fun setOnBackPressedCallbacks(callbacks: List<OnBackPressedCallback>) {
            this.callbacks = callbacks
        }

        override fun handleBackPressed(): Boolean =
            callbacks.lastOrNull { it.isEnabled }?.let { it.handleOnBackPressed(); true } ?: false
    }
}
