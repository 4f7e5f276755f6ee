/*
 * Binds an edit text to a model. Each bindData sets the hint and swaps the one text watcher this
 * class keeps for a new one that forwards each change to the model's callbacks and text subject.
 * It also replaces the editor action listener, so search or done submits to the newest model only.
 */
package com.veltavo.tve.ui.components.views.atom

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatEditText
import com.veltavo.tve.ui.components.models.EditTextAtomModel

/**
 * Edit text atom: reports text changes and submits of an [EditTextAtomModel]; a new bind replaces
 * the listeners of the previous one.
 */
class AtomEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * The watcher added by the last bindData, kept so the next bind can remove it before adding
     * its own.
     */
    private var textWatcher: TextWatcher? = null

    fun bindData(model: EditTextAtomModel) {
        hint = model.hint
        textWatcher?.let { removeTextChangedListener(it) }
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                model.onTextChangeBefore?.invoke(s)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                model.onTextChange?.invoke(s)
                // The subject gets the text as a String rather than the CharSequence passed in.
                model.textInputSubject?.onNext(s.toString())
            }

            override fun afterTextChanged(s: Editable?) = Unit
        }.also { addTextChangedListener(it) }
        // Returns true, consuming the action, only for search or done, after calling onTextSubmit;
        // other actions return false and keep their default handling.
        setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE).also {
                if (it) model.onTextSubmit()
            }
        }
    }
}
