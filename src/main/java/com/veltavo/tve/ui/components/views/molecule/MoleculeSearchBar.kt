/*
 * Search bar view that passes its SearchBarModel's hint and text callbacks to the AtomEditText in
 * its layout. It also turns a D-pad down press into a dPadClickListener call with
 * ProgressBarState.Idle.
 */
package com.veltavo.tve.ui.components.views.molecule

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import com.veltavo.scitve.R
import com.veltavo.tve.presentation.views.model.ProgressBarState
import com.veltavo.tve.ui.components.models.EditTextAtomModel
import com.veltavo.tve.ui.components.models.SearchBarModel
import com.veltavo.tve.ui.components.views.atom.AtomEditText

open class MoleculeSearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MoleculeBaseView<SearchBarModel>(context, attrs, defStyleAttr) {

    fun bindData(data: SearchBarModel) {
        // If the layout has no view with this id, binding does nothing.
        data.let { searchBarModel ->
            findViewById<AtomEditText>(R.id.editTextAtom)?.let {
                // Only the text fields go into the EditTextAtomModel; the D-pad callback is wired
                // below.
                it.bindData(
                    EditTextAtomModel(
                        hint = searchBarModel.hint,
                        onTextChange = searchBarModel.onTextChange,
                        onTextChangeBefore = searchBarModel.onTextChangeBefore,
                        onTextSubmit = searchBarModel.onTextSubmit,
                        textInputSubject = searchBarModel.textInputSubject,
                    )
                )

                // Returning false for other keys leaves them to the default handling.
                it.setOnKeyListener { _, keyCode, event ->
                    return@setOnKeyListener when {
                        // Only the key-down event counts, so one press triggers one call and the
                        // release is ignored.
                        event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN -> {
                            data.dPadClickListener(ProgressBarState.Idle)
                            true
                        }
                        else -> false
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.layout_search_bar
}
