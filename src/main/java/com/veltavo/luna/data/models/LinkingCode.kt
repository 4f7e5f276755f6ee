package com.veltavo.luna.data.models

import com.veltavo.sonicclient.model.SLinkingCode

/**
 * A code the user enters at the activation web page to sign this device in.
 */
data class LinkingCode(val code: String, val targetUrl: String?) {
    companion object {
        fun from(linkingCode: SLinkingCode) = LinkingCode(linkingCode.linkingCode.orEmpty(), linkingCode.targetUrl)
    }
}

typealias LinkingCodeModel = LinkingCode
