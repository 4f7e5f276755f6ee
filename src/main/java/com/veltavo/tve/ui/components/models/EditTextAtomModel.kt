/*
 * Text field settings: a hint, text and submit callbacks, and an optional RxJava subject; only
 * onTextChange can be reassigned.
 */
package com.veltavo.tve.ui.components.models

data class EditTextAtomModel(
    val hint: String?,
    var onTextChange: ((CharSequence) -> Unit)?,
    val onTextChangeBefore: ((CharSequence) -> Unit)?,
    val onTextSubmit: () -> Unit,
    val textInputSubject: io.reactivex.subjects.BehaviorSubject<String>?
)
