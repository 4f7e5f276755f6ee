/*
 * Singleton text callback that discards every text change.
 */
package com.veltavo.tve.presentation.fragments

internal object TextChangeIgnorer : (CharSequence?) -> Unit {
    override fun invoke(text: CharSequence?) {
    }
}
