package com.veltavo.luna.data

import com.veltavo.sonicclient.SonicClient
import com.veltavo.sonicclient.handlers.AdobeTokenHandler
import com.veltavo.sonicclient.handlers.SonicMetaHandler
import com.veltavo.sonicclient.handlers.SonicTokenHandler

/**
 * Builds the content service client for a base URL and parameters.
 */
class SonicClientProvider {
    fun create(
        sonicApiBaseUrl: String,
        sonicTokenHandler: SonicTokenHandler,
        sonicMetaHandler: SonicMetaHandler,
        params: SonicClient.Params,
        sonicAdobeTokenHandler: AdobeTokenHandler?
    ): SonicClient = SonicClient(sonicApiBaseUrl, sonicTokenHandler, sonicMetaHandler, params, sonicAdobeTokenHandler)
}
