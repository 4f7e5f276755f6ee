/*
 * Renders an on-screen search keyboard from a fixed list of DboardKey values, with one cell per
 * key. Every cell inflates the same layout holding a text button and an image button, and binding
 * shows the one that fits the key. Character keys show their value, and action keys show an icon
 * and a spoken label chosen by their KeyType. A click, or Enter or D-pad center, calls the key's
 * own onClick with the character or the action type. Each button also gets a width-to-height ratio
 * by view type.
 */
package com.veltavo.tve.presentation

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.veltavo.scitve.R
import com.veltavo.tve.presentation.state.DboardKey
import com.veltavo.tve.presentation.state.KeyType

internal class SearchKeyboardAdapter(
    private val keys: List<DboardKey>
) : RecyclerView.Adapter<SearchKeyboardAdapter.KeyViewHolder>() {

    override fun getItemCount(): Int = keys.size

    /**
     * The when has no else, so every DboardKey and KeyType subtype gets a view type. For example,
     * an ActionKey of type Empty gives KEY_TYPE_SPACE (1).
     */
    override fun getItemViewType(position: Int): Int = when (val key = keys[position]) {
        is DboardKey.CharKey -> KEY_TYPE_CHAR
        is DboardKey.ActionKey -> when (key.type) {
            is KeyType.Blank -> KEY_TYPE_DELETE
            is KeyType.Special -> KEY_TYPE_CLEAR
            is KeyType.Empty -> KEY_TYPE_SPACE
        }
    }

    @StringRes
    private fun getActionLabelRes(actionType: KeyType): Int = when (actionType) {
        is KeyType.Blank -> R.string.delete
        is KeyType.Special -> R.string.clear
        is KeyType.Empty -> R.string.spacebar
    }

    @DrawableRes
    private fun getActionIconRes(actionType: KeyType): Int = when (actionType) {
        is KeyType.Blank -> R.drawable.ic_delete
        is KeyType.Special -> R.drawable.ic_trash
        is KeyType.Empty -> R.drawable.ic_spacebar
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyViewHolder {
        // The same layout serves every view type, and the view type only decides the ratio.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_search_dboard_key, parent, false)

        return KeyViewHolder(view)
    }

    // Width-to-height ratio of the key, depending on its view type
    private fun getKeyRatio(position: Int): String {
        // For example, a Blank action key has view type DELETE and gets "3:1", so it is three
        // times as wide as it is tall.
        return when (getItemViewType(position)) {
            KEY_TYPE_SPACE -> KEY_SPACE_WEIGHT
            KEY_TYPE_DELETE, KEY_TYPE_CLEAR -> KEY_DELETE_CLEAR_WEIGHT
            else -> KEY_SEARCH_WEIGHT
        }
    }

    // Sets the ratio as the key's dimension ratio inside its ConstraintLayout parent
    private fun applyRatio(keyBtn: View, ratio: String) {
        // Copies the parent's current constraints, changes only this button's ratio and writes
        // them back. The cast throws if the parent is not a ConstraintLayout.
        val constraint = ConstraintSet()
        val layoutParent = keyBtn.parent as ConstraintLayout
        constraint.clone(layoutParent)
        constraint.setDimensionRatio(keyBtn.id, ratio)
        constraint.applyTo(layoutParent)
    }

    private fun bindCharKey(dboardCharKeyBtn: AppCompatButton, key: DboardKey.CharKey, position: Int) {
        dboardCharKeyBtn.text = key.value
        dboardCharKeyBtn.contentDescription = key.value

        // Focus is requested during binding, so the focused key follows the isCharFocused flags in
        // the list.
        if (key.isCharFocused) {
            dboardCharKeyBtn.requestFocus()
        }

        dboardCharKeyBtn.setOnKeyListener { _, keyCode, event ->
            handleEnterKey(event, keyCode, key)
        }

        dboardCharKeyBtn.setOnClickListener { onCharKeyClick(key) }

        applyRatio(dboardCharKeyBtn, getKeyRatio(position))
    }

    private fun bindActionKey(dboardActionKeyBtn: AppCompatImageButton, key: DboardKey.ActionKey, position: Int) {
        dboardActionKeyBtn.setImageResource(getActionIconRes(key.type))
        if (key.isActionFocused) {
            dboardActionKeyBtn.requestFocus()
        }

        // The spoken label comes from the same KeyType as the icon, so Special gives the clear
        // string together with the trash icon.
        dboardActionKeyBtn.contentDescription = dboardActionKeyBtn.resources.getString(getActionLabelRes(key.type))
        dboardActionKeyBtn.setOnKeyListener { _, keyCode, event ->
            handleEnterKey(event, keyCode, key)
        }

        dboardActionKeyBtn.setOnClickListener { onActionKeyClick(key) }

        applyRatio(dboardActionKeyBtn, getKeyRatio(position))
    }

    private fun handleEnterKey(event: KeyEvent, keyCode: Int, key: DboardKey): Boolean {
        // Only a key-down of Enter or center acts and returns true. Any other key or action
        // returns false and is left to default handling.
        if (event.action == KeyEvent.ACTION_DOWN &&
            (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
        ) {
            when (key) {
                is DboardKey.CharKey -> onCharKeyClick(key)
                is DboardKey.ActionKey -> onActionKeyClick(key)
            }
            return true
        }
        return false
    }

    private fun onActionKeyClick(key: DboardKey.ActionKey) {
        key.onClick(key.type)
    }

    private fun onCharKeyClick(key: DboardKey.CharKey) {
        key.onClick(key.value)
    }

    override fun onBindViewHolder(holder: KeyViewHolder, position: Int) {
        // Both buttons exist in every cell, and requireViewById throws if the layout lacks either
        // id.
        val dboardCharKeyBtn = ViewCompat.requireViewById<AppCompatButton>(holder.itemView, R.id.dboard_char_key)
        val dboardActionKeyBtn = ViewCompat.requireViewById<AppCompatImageButton>(holder.itemView, R.id.dboard_action_key)

        when (val key = keys[position]) {
            is DboardKey.CharKey -> {
                dboardCharKeyBtn.visibility = View.VISIBLE
                // GONE removes the unused button from the layout, so it takes no space in the
                // cell.
                dboardActionKeyBtn.visibility = View.GONE
                bindCharKey(dboardCharKeyBtn, key, position)
            }
            is DboardKey.ActionKey -> {
                dboardCharKeyBtn.visibility = View.GONE
                dboardActionKeyBtn.visibility = View.VISIBLE
                bindActionKey(dboardActionKeyBtn, key, position)
            }
        }
    }

    internal class KeyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * These are the view type ids. The ratio strings below are width:height for ConstraintSet,
         * so "6:1" makes the space key six times as wide as it is tall.
         */
        internal const val KEY_TYPE_CHAR = 0
        internal const val KEY_TYPE_CLEAR = 2
        internal const val KEY_TYPE_DELETE = 3
        internal const val KEY_TYPE_SPACE = 1
        private const val KEY_SEARCH_WEIGHT = "1:1"
        private const val KEY_SPACE_WEIGHT = "6:1"
        private const val KEY_DELETE_CLEAR_WEIGHT = "3:1"
    }
}
