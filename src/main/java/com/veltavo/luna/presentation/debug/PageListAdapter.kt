/*
 * Shows an array of page link strings as a list of text rows and reports which link was tapped
 * through an optional listener. onCreateViewHolder inflates a row and onBindViewHolder writes the
 * string and installs a click handler. The listener passed to setListener is looked up only when a
 * row is tapped.
 */
package com.veltavo.luna.presentation.debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veltavo.luna.LayoutIds

class PageListAdapter(val pageList: Array<String>) : RecyclerView.Adapter<PageListAdapter.PageViewHolder>() {

    private var listener: OnPageClickListener? = null

    override fun getItemCount(): Int {
        return pageList.size
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.bind(pageList[position])
        holder.itemView.setOnClickListener {
            // A null listener makes taps do nothing, and a listener set later also applies to rows
            // that are already bound.
            listener?.onPageClick(pageList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.itemPage, parent, false)

        return PageViewHolder(view)
    }

    fun setListener(listener: OnPageClickListener?) {
        this.listener = listener
    }

    interface OnPageClickListener {
        fun onPageClick(pageLink: String)
    }

    class PageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The row layout's root must be a TextView, because itemView is cast to one.
         */
        fun bind(page: String) {
            (itemView as TextView).text = page
        }
    }
}
