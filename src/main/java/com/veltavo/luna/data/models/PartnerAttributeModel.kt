package com.veltavo.luna.data.models

import com.veltavo.sonicclient.model.SPartnerAttributes

/**
 * A TV provider (partner) the user's account is linked with: its code, name, logos and the affiliate it signs in through.
 */
data class PartnerAttributeModel(
    val partnerCode: String,
    val name: String,
    val logoUrl: String?,
    val defaultLogoUrl: String?,
    val affiliateId: String?,
) {
    /** The [partnerCode] under the name the toolbar reads. */
    val code: String get() = partnerCode

    companion object {
        fun from(attributes: SPartnerAttributes) = PartnerAttributeModel(
            attributes.partnerId.orEmpty(),
            attributes.attributes?.get("name").orEmpty(),
            attributes.attributes?.get("logoUrl"),
            attributes.attributes?.get("defaultLogoUrl"),
            attributes.attributes?.get("affiliateId"),
        )
    }
}
