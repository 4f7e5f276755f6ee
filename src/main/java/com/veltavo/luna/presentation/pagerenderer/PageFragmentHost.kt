/*
 * Gives a hosted page the owners that scope its view models and observers.
 */
package com.veltavo.luna.presentation.pagerenderer

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

interface PageFragmentHost {
    val viewModelStoreOwner: ViewModelStoreOwner

    val lifecycleOwner: LifecycleOwner
}
