/*
 * Bundles a search bar's hint and callbacks with an optional BehaviorSubject for text input; only
 * onTextSubmit and dPadClickListener must be given, and the rest default to null.
 */
package com.veltavo.tve.ui.components.models

import com.veltavo.tve.presentation.views.model.ProgressBarState
import io.reactivex.subjects.BehaviorSubject

/**
 * As a data class, equality compares the lambdas by reference, so models built with separate
 * lambdas are never equal.
 */
data class SearchBarModel(
    val hint: String? = null,
    var onTextChange: ((CharSequence) -> Unit)? = null,
    val onTextChangeBefore: ((CharSequence) -> Unit)? = null,
    val onTextSubmit: () -> Unit,
    val dPadClickListener: (state: ProgressBarState) -> Unit,
    val textInputSubject: BehaviorSubject<String>? = null,
)
