// Stand-in for the player SDK's up-next model package: the dismiss types of the up-next overlay.
package com.veltavo.playnext.model

typealias PlayNextDismissType = com.veltavo.playnext.PlayNextEvent.PlayNextDismissType
