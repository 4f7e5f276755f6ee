package com.veltavo.luna.data.datasources

import com.veltavo.sonicclient.model.SUser

/**
 * Keeps the user data last read from the content service.
 */
class UserCacheDataSource {
    var user: SUser? = null
}
