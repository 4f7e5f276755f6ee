/*
 * A blank logoUrl falls through to defaultLogoUrl, and then to "".
 */
package com.veltavo.tve.extensions

import com.veltavo.luna.data.models.PartnerAttributeModel

fun PartnerAttributeModel.partnerLogoUrl() = logoUrl?.takeIf { it.isNotBlank() } ?: defaultLogoUrl ?: ""
