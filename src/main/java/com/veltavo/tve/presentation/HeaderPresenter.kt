package com.veltavo.tve.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.leanback.widget.d1
import androidx.leanback.widget.i1
import androidx.leanback.widget.k1
import com.veltavo.luna.utils.StringUtils
import com.veltavo.scitve.R

class HeaderPresenter : k1() {

    override fun c(viewHolder: d1.a, item: Any?) {
        // Items that are not i1 leave header null, so every header?.c() call below yields null.
        val header = (item as? i1)?.a()
        val headerItemView = viewHolder.view?.findViewById<AppCompatTextView>(R.id.listRowTitle)
        // The delegate is reattached on every bind, replacing whatever delegate the view had
        // before.
        attachAccessibilityDelegate(viewHolder)

        headerItemView?.apply {
            visibility =
                if (StringUtils.isNotEmpty(header?.c())) View.VISIBLE else View.GONE
            text = header?.c()
            contentDescription = context.getString(R.string.text_heading, header?.c())
        }
    }

    /**
     * Overridden to do nothing for this holder.
     */
    override fun l(holder: k1.a?) = Unit

    fun attachAccessibilityDelegate(viewHolder: d1.a) {
        val headerItemView = viewHolder.view?.findViewById<AppCompatTextView>(R.id.listRowTitle)
        // A new delegate instance is created on each call.
        headerItemView?.accessibilityDelegate = HeaderAccessibilityDelegate()
    }

    override fun e(parent: ViewGroup): k1.a {
        val layoutView =
            LayoutInflater.from(parent.context).inflate(R.layout.header_content_rail, parent, false)
        return k1.a(layoutView)
    }
}
