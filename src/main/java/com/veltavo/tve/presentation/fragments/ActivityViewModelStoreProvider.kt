/*
 * Supplies the hosting activity as the ViewModelStoreOwner, so view models fetched through it are
 * scoped to the activity.
 */
package com.veltavo.tve.presentation.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

internal class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStoreOwner {
    /**
     * The fragment must be attached, or the cast fails.
     */
    override fun invoke(): ViewModelStoreOwner =
        this.fragment.activity as ViewModelStoreOwner
}
