// Stand-in for the player SDK's partner logo loader: keeps the logo url and the parent view.
package com.veltavo.partners

import android.view.ViewGroup

interface PartnerLogoLoader {
    fun attachPartnerLogo(parent: ViewGroup?)
    fun loadPartnerLogo(logoUrl: String?)
}

class DefaultPartnerLogoLoader : PartnerLogoLoader {
    var parent: ViewGroup? = null
        private set
    var logoUrl: String? = null
        private set

    override fun attachPartnerLogo(parent: ViewGroup?) { this.parent = parent }
    override fun loadPartnerLogo(logoUrl: String?) { this.logoUrl = logoUrl }
}
