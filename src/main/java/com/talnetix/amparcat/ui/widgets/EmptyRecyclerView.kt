/*
 * Swaps a RecyclerView with a separate empty view depending on whether its adapter has items. One
 * observer follows the current adapter's data changes. setAdapter, setEmptyView and each observed
 * change all go through checkIfEmpty, which sets the two views' visibilities as a pair.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that shows its empty view instead of itself while its adapter has no items.
 */
class EmptyRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle) {

    private var emptyView: View? = null

    private val observer = object : AdapterDataObserver() {
        override fun onChanged() = checkIfEmpty()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = checkIfEmpty()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = checkIfEmpty()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // The old adapter is read before super replaces it, so the old adapter stops calling back
        // into this view.
        this.adapter?.unregisterAdapterDataObserver(observer)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(observer)
        checkIfEmpty()
    }

    fun setEmptyView(emptyView: View?) {
        this.emptyView = emptyView
        checkIfEmpty()
    }

    private fun checkIfEmpty() {
        // Without an empty view nothing changes, and a missing adapter counts as empty.
        val emptyView = emptyView ?: return
        val empty = (adapter?.itemCount ?: 0) == 0
        emptyView.visibility = if (empty) View.VISIBLE else View.GONE
        visibility = if (empty) View.GONE else View.VISIBLE
    }
}
