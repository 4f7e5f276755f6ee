/*
 * Models keyboard keys as character or action keys, each carrying a column span, a focus flag and
 * a click callback.
 */
package com.veltavo.tve.presentation.state

internal sealed class DboardKey {
    data class CharKey(
        val value: String,
        val span: Int,
        val isCharFocused: Boolean,
        val onClick: (String) -> Unit
    ) : DboardKey()

    data class ActionKey(
        val type: KeyType,
        val span: Int,
        val isActionFocused: Boolean,
        val onClick: (KeyType) -> Unit
    ) : DboardKey()
}
