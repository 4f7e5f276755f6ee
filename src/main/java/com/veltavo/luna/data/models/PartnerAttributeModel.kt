package com.veltavo.luna.data.models

import com.veltavo.sonicclient.model.SPartnerAttributes

/**
 * A TV provider (partner) the user's account is linked with: its code, name and logo.
 */
data class PartnerAttributeModel(val partnerCode: String, val name: String, private val logoUrl: String?) {
    fun partnerLogoUrl(): String = logoUrl.orEmpty()

    companion object {
        fun from(attributes: SPartnerAttributes) = PartnerAttributeModel(
            attributes.partnerId.orEmpty(),
            attributes.attributes?.get("name").orEmpty(),
            attributes.attributes?.get("logoUrl"),
        )
    }
}
