package com.veltavo.tve.ui.components.views

import android.content.Context
import android.util.AttributeSet
import com.veltavo.luna.utils.MutableLiveEvent

/**
 * View that tracks clicks on the items of its data set through an item click listener.
 */
abstract class ClickableListView<T>
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : ClickableModelView<List<T>>(context, attrs, defStyleAttr) {
        /** The item click listener that publishes the clicked item and its index to the click event stream. */
        private val onItemClickListener: ItemClickListener<T> by
            lazy {
                // Built once on first access of itemClickListener, so every caller gets the same
                // listener instance.
                object : ItemClickListener<T> {
                    override fun onItemClicked(
                        itemModel: T,
                        itemIndex: Int,
                    ) {
                        // Pairs the item with the index the caller passed, for example (item, 2)
                        // for index 2.
                        clickEventStream.postValue(Pair(itemModel, itemIndex))
                    }
                }
            }

        private val clickEventStream: MutableLiveEvent<Pair<T, Int>> by lazy { MutableLiveEvent() }

        /** The item click listener exposed by this view. */
        val itemClickListener: ItemClickListener<T>
            get() = onItemClickListener
    }
