/*
 * Search bar that keeps all binding and key handling of MoleculeSearchBar but inflates the dboard
 * search bar layout.
 */
package com.veltavo.tve.ui.components.views.molecule

import android.content.Context
import android.util.AttributeSet
import com.veltavo.scitve.R

class MoleculeDboardSearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MoleculeSearchBar(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.layout_dboard_search_bar
}
