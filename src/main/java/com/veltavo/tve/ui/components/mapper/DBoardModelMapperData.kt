/*
 * Carries the letters, action list and click callbacks that buildBoardModel turns into keys.
 */
package com.veltavo.tve.ui.components.mapper

import com.veltavo.tve.presentation.state.KeyType

internal data class DBoardModelMapperData(
    val letters: String,
    val actions: List<KeyType>,
    val onCharClick: (String) -> Unit,
    val onActionClick: (KeyType) -> Unit
)
