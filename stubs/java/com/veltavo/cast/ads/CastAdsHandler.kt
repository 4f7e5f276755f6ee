// Stand-in for the player SDK's cast ad handler (no cast, no ads).
package com.veltavo.cast.ads

import androidx.lifecycle.Lifecycle

class CastAdsHandler {
    fun bindLifecycle(lifecycle: Lifecycle) = Unit
}
