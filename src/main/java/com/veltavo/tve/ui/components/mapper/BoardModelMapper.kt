/*
 * Builds board metadata from mapper data: one character key per letter, followed by one action key
 * per action, passed on with the constant 6.
 */
package com.veltavo.tve.ui.components.mapper

import com.veltavo.tve.presentation.state.DboardKey
import com.veltavo.tve.presentation.state.DboardMetadata
import com.veltavo.tve.presentation.state.KeyType

/**
 * Only the first letter's key starts focused, so empty letters leave no focused key. Action keys
 * always start unfocused, and keys of one kind share one click callback.
 */
internal fun buildBoardModel(param: DBoardModelMapperData): DboardMetadata {
    val keys = mutableListOf<DboardKey>()

    // Character keys
    param.letters.forEachIndexed { index, char ->
        keys.add(
            DboardKey.CharKey(
                value = char.toString(),
                span = 1,
                isCharFocused = index == 0,
                onClick = param.onCharClick
            )
        )
    }

    // Action keys
    param.actions.forEach { action ->
        keys.add(
            DboardKey.ActionKey(
                type = action,
                span = getSpanForAction(action),
                isActionFocused = false,
                onClick = param.onActionClick
            )
        )
    }

    return DboardMetadata(keys, 6)
}

/**
 * A when expression with no else, so it compiles only while these three cases cover KeyType. Empty
 * takes 6, the same span as a Special and a Blank together.
 */
internal fun getSpanForAction(actionType: KeyType): Int = when (actionType) {
    KeyType.Empty -> 6
    KeyType.Special -> 3
    KeyType.Blank -> 3
}
