package com.veltavo.tve.ui.components.views.tabbed.content

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.veltavo.tve.databinding.HideComponentLinksBinding
import com.veltavo.tve.ui.components.views.BaseModelView

/**
 * A view whose content is inflated through view binding.
 */
class ContentTabbedItemView(context: Context) : BaseModelView<Any>(context) {

    override fun getBindingView(): View {
        // attachToParent is false, so the root is returned unattached and must be added to the
        // hierarchy by the caller.
        val binding = HideComponentLinksBinding.inflate(LayoutInflater.from(context), this, false)

        return binding.root
    }

    /** The hidden links view shows no model. */
    override fun bindModel(model: Any) = Unit
}
