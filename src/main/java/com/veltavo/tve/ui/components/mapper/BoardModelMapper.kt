package com.veltavo.tve.ui.components.mapper

import com.veltavo.tve.presentation.state.DboardKey
import com.veltavo.tve.presentation.state.DboardMetadata
import com.veltavo.tve.presentation.state.KeyType

/**
 * Only the first character key starts focused; with empty letters no key is focused, because
 * action keys never are.
 */
fun buildBoardModel(param: DBoardModelMapperData): DboardMetadata {
    val keys = mutableListOf<DboardKey>()

    // Character keys
    param.letters.forEachIndexed { index, char ->
        keys.add(
            DboardKey.CharKey(
                char = char.toString(),
                span = 1,
                isFocused = index == 0,
                onKeyPressed = param.onCharClick
            )
        )
    }

    // Action keys
    param.actions.forEach { action ->
        keys.add(
            DboardKey.ActionKey(
                keyType = action,
                span = getSpanForAction(action),
                isFocused = false,
                onActionPressed = param.onActionClick
            )
        )
    }

    // The 6 here equals the span given to KeyType.Empty.
    return DboardMetadata(keys, 6)
}

/**
 * Exhaustive over KeyType, so a new constant will not compile until it gets a span here.
 */
fun getSpanForAction(actionType: KeyType): Int = when (actionType) {
    KeyType.Empty -> 6
    KeyType.Special -> 3
    KeyType.Blank -> 3
}
