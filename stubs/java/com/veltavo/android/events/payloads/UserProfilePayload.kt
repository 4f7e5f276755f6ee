// Stand-in for the events SDK's user profile payload (com.veltavo.android.events).
package com.veltavo.android.events.payloads

import com.veltavo.android.events.payloads.base.UserProfilePayloadBase

/** User profile changes: My List and continue watching, by asset level. */
open class UserProfilePayload : UserProfilePayloadBase() {
    class MyList {
        enum class AssetLevel { SHOW, VIDEO }
    }

    class ContinueWatching {
        enum class AssetLevel { SHOW, VIDEO }
    }
}
