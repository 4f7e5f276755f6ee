package com.veltavo.tve.extensions

import android.view.View
import com.veltavo.tve.ui.components.models.ImageAtomModel
import com.veltavo.tve.ui.components.models.TextAtomModel
import com.veltavo.tve.ui.components.views.atom.AtomImage
import com.veltavo.tve.ui.components.views.atom.AtomText

/**
 * Shows the provider's logo from [logoUrl]; when the logo fails to load, its [name] is shown in
 * [nameView] instead.
 */
fun bindLogo(logoView: AtomImage?, nameView: AtomText?, logoUrl: String, name: String?) {
    nameView?.visibility = View.GONE
    logoView?.visibility = View.VISIBLE
    logoView?.bindModel(
        ImageAtomModel(logoUrl, onImageLoadFail = {
            logoView.visibility = View.GONE
            bindText(nameView, name)
        }),
    )
}

/** Shows the provider's [name] as text. */
fun bindText(nameView: AtomText?, name: String?) {
    nameView?.bindModel(TextAtomModel(name))
    nameView?.visibility = View.VISIBLE
}
