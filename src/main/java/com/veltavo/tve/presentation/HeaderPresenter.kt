/*
 * Leanback row header presenter that inflates a custom header layout and binds a Row's header name
 * into its title text view, hiding the title when the name is empty. Each bind also installs a new
 * HeaderAccessibilityDelegate on the title and sets a content description from a heading string
 * resource. Select level changes are ignored, so headers keep their look as their row's selection
 * level changes.
 */
package com.veltavo.tve.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowHeaderPresenter
import com.veltavo.luna.utils.StringUtils
import com.veltavo.scitve.R

class HeaderPresenter : RowHeaderPresenter() {

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        // Items that are not a Row leave header null, so every header?.name call below yields null.
        val header = (item as? Row)?.headerItem
        val headerItemView = viewHolder.view?.findViewById<AppCompatTextView>(R.id.listRowTitle)
        attachAccessibilityDelegate(viewHolder)

        headerItemView?.apply {
            visibility =
                if (StringUtils.isNotEmpty(header?.name)) View.VISIBLE else View.GONE
            text = header?.name
            contentDescription = context.getString(R.string.text_heading, header?.name)
        }
    }

    override fun onSelectLevelChanged(holder: RowHeaderPresenter.ViewHolder?) = Unit

    /**
     * Looks the title view up again and assigns a new delegate, which replaces any earlier one, so
     * repeated binds do not accumulate delegates.
     */
    fun attachAccessibilityDelegate(viewHolder: Presenter.ViewHolder) {
        val headerItemView = viewHolder.view?.findViewById<AppCompatTextView>(R.id.listRowTitle)
        headerItemView?.accessibilityDelegate = HeaderAccessibilityDelegate()
    }

    override fun onCreateViewHolder(parent: ViewGroup): RowHeaderPresenter.ViewHolder {
        val layoutView =
            LayoutInflater.from(parent.context).inflate(R.layout.header_content_rail, parent, false)
        return RowHeaderPresenter.ViewHolder(layoutView)
    }
}
