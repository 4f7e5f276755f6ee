/*
 * Shows menu entries in a RecyclerView and keeps its own copy of them in step with a LiveData
 * source through DiffUtil. One row is marked selected through currentlySelected. A row is selected
 * by releasing left or right on it, or by clicking it on devices that support clicks. Selecting a
 * row reports it to the link menu trigger, then to the click listener as a MenuAction, and then
 * rebinds every row. Some D-pad presses are passed out as ProgressBarState values instead.
 */
package com.veltavo.tve.presentation

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.veltavo.tve.databinding.AccountMenuItemBinding
import com.veltavo.tve.domain.model.ContentItem
import com.veltavo.tve.domain.model.DescribedContentItem
import com.veltavo.tve.domain.model.MenuAction
import com.veltavo.tve.eventmanager.screeneventtriggers.LinkMenuEventTrigger
import com.veltavo.tve.presentation.views.model.ProgressBarState
import com.veltavo.tve.utils.DeviceUtils
import androidx.lifecycle.LiveData

internal class MenuAdapter(
    lifecycleOwner: LifecycleOwner,
    private val menuClickListener: (menuAction: MenuAction) -> Unit,
    itemsLiveData: LiveData<List<ContentItem>>,
    private var currentlySelected: Int,
    private val dPadClickListener: (focusIndicatorState: ProgressBarState) -> Unit,
    private val linksMenuItemClickEvent: LinkMenuEventTrigger
) : RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {
    /**
     * Holds only the most recently inflated row binding, while each MenuViewHolder keeps its own.
     */
    private var binding: AccountMenuItemBinding? = null
    /**
     * The adapter's copy of the observed list, replaced in place by refreshItems and indexed by
     * adapter position.
     */
    private val items: MutableList<ContentItem> = mutableListOf()

    init {
        // Every value the LiveData delivers to this owner goes to refreshItems, so the list stays
        // empty until the first value arrives.
        itemsLiveData.observe(lifecycleOwner, ::refreshItems)
    }

    companion object {
        const val DEFAULT_COUNT = 8
    }

    private fun getBinding() = binding!!

    class MenuViewHolder(val binding: AccountMenuItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindItem(menuItemModel: ContentItem) {
            binding.button.text = menuItemModel.title.orEmpty()
        }
    }

    private fun bindItemKeyListener(holder: MenuViewHolder) {
        // The position is read when the key event arrives, and an unbound holder returns false.
        // Only the release of left or right and the press of down are consumed, and every other
        // key event returns false. For example, with row 0 selected, releasing right on row 2
        // selects row 2, and releasing left on row 0 reports Active.
        holder.itemView.setOnKeyListener { _, keyCode, event ->
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnKeyListener false
            val item = items[position]
            var shouldHandleEvent = true
            when {
                event.action == KeyEvent.ACTION_UP &&
                    (
                        keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                            keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                        ) -> {
                    when {
                        // Left on the first item while it is selected reports the active state
                        position == 0 && currentlySelected == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT -> {
                            dPadClickListener.invoke(ProgressBarState.Active)
                        }
                        // Left or right on an item that is not selected selects it
                        currentlySelected != position -> selectItem(position, item)
                    }
                }
                // A down press reports the idle state
                event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN -> {
                    dPadClickListener.invoke(ProgressBarState.Idle)
                }
                else -> shouldHandleEvent = false
            }
            shouldHandleEvent
        }
    }

    /**
     * A null route gives false, because null == true is false.
     */
    private fun isMyListItem(menuItemModel: DescribedContentItem): Boolean {
        return (
            menuItemModel.route?.contains("mylist") == true ||
                menuItemModel.route?.contains("my-list") == true
            )
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val item = items[position]
        holder.bindItem(item)
        bindItemKeyListener(holder)

        // This relies on the full rebind in selectItem to clear the flag on the row that was
        // selected before.
        holder.itemView.isSelected = position == currentlySelected

        holder.itemView.apply {
            // Click selection is only wired up where the device utils allow it
            if (DeviceUtils.isClickSupported(this.context)) {
                setOnClickListener {
                    // Uses the position at click time rather than the bound position, which can be
                    // out of date after diff updates.
                    val currentPosition = holder.adapterPosition
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        selectItem(currentPosition, items[currentPosition])
                    }
                }
            }
        }
    }

    /**
     * A described item whose route names my list is selected by position with its label. Any other
     * described item opens a link by its label. A plain item is selected by position with its
     * route.
     */
    private fun dispatchMenuClick(menuItemModel: ContentItem, itemPosition: Int) {
        val isDescribedContentItem = menuItemModel is DescribedContentItem
        if (isDescribedContentItem && isMyListItem(menuItemModel as DescribedContentItem)) {
            menuClickListener(
                MenuAction.MenuItemSelected(
                    itemPosition,
                    (menuItemModel as DescribedContentItem).label
                )
            )
        } else if (isDescribedContentItem) {
            menuClickListener(MenuAction.MenuOpenLink((menuItemModel as DescribedContentItem).label))
        } else {
            menuClickListener(MenuAction.MenuItemSelected(itemPosition, menuItemModel.route))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        binding = AccountMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MenuViewHolder(getBinding())
    }

    private fun refreshItems(newItems: List<ContentItem>) {
        // The diff must be computed before items is cleared, because the callback holds this same
        // list as its old list. Clearing first would diff against an empty list.
        val diffCallback = MenuItemDiffCallback(items, newItems)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        items.clear()
        items.addAll(newItems)

        // Dispatching after the swap means that rebound rows read the new contents.
        diffResult.dispatchUpdatesTo(this)
    }

    private fun selectItem(adapterPosition: Int, item: ContentItem) {
        // The steps run in order: tracking, then the MenuAction, then the new index, then a full
        // rebind so that both the old and the new row update isSelected.
        linksMenuItemClickEvent.trackLinkMenuClick(item, adapterPosition, isNavigating = false)

        dispatchMenuClick(item, adapterPosition)

        currentlySelected = adapterPosition

        notifyDataSetChanged()
    }

    class MenuItemDiffCallback(
        private val oldList: List<ContentItem>,
        private val newList: List<ContentItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        /**
         * Items are matched by full equality, and their contents are compared by title only, which
         * is the only field bindItem shows.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].title == newList[newItemPosition].title
    }

    override fun getItemCount(): Int = items.size
}
