/*
 * Backs a RecyclerView with a list of items, optionally preceded by one description row at adapter
 * position 0 (view type 0), with every item row (view type 1) shifted down by one. A press on an
 * item goes from the ViewHolder's click container to an internal listener. That listener lets the
 * expand handler chosen by expandMode update state and redraw rows, then forwards the press to the
 * caller's listener. Subclasses supply getItemIdString to enable expansion and
 * createItemViewHolder and updateUI to render items.
 */
package com.talnetix.amparcat.ui.base.list

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.talnetix.amparcat.databinding.ItemBaseImageCardBinding
import com.talnetix.amparcat.databinding.ItemInfoBoxBinding

open class BaseListAdapter<T>(
    internal val listener: ClickListener<T>,
    val expandMode: ExpandMode = ExpandMode.None,
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface ClickListener<T> {
        fun onItemPressed(item: T, position: Int?)
    }

    /**
     * Moving between null and a value adds or removes row 0, so the whole list is refreshed rather
     * than a single row.
     */
    var description: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private val hasDescription: Boolean get() = description != null

    companion object {
        const val TAG = "BaseListAdapter"
    }

    /**
     * Single and Multi create a handler; None leaves it null, so presses never change expansion
     * state.
     */
    private val expandHandler: BaseExpandHandler<T>? = when (expandMode) {
        ExpandMode.Single -> BaseExpandHandler.Single()
        ExpandMode.Multi -> BaseExpandHandler.Multi()
        else -> null
    }

    private val internalClickListener = object : ClickListener<T> {
        override fun onItemPressed(item: T, position: Int?) {
            // With the default getItemIdString returning null, the expand step is skipped and only
            // the caller's listener runs.
            val itemIdString = getItemIdString(item)
            itemIdString?.also { handleOnPress(it) }
            listener.onItemPressed(item, position)
        }
    }

    private fun handleOnPress(itemId: String) {
        expandHandler?.handleOnPress(itemId, this)
    }

    /**
     * Returns the adapter position rather than the list index of the first item with this id, or
     * null when none matches: index 2 becomes 3 while a description is shown.
     */
    fun getItemPosition(id: String): Int? {
        val position = items.indexOfFirst { getItemIdString(it) == id }

        // Adapter positions are shifted by one when the description row is shown
        return if (position >= 0) {
            position + if (hasDescription) 1 else 0
        } else {
            null
        }
    }

    var items: ArrayList<T> = ArrayList()
        private set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    fun setItems(items: List<T>) {
        this.items.also {
            it.clear()
            it.addAll(items)
        }
        notifyDataSetChanged()
    }

    /**
     * Only the new range is announced, offset by the description row. With three existing items, a
     * description and two new items, positions 4 and 5 are notified.
     */
    fun appendItems(items: List<T>) {
        val startIndex = this.items.size
        this.items.also {
            it.addAll(items)
        }
        val offset = if(description != null) 1 else 0
        notifyItemRangeInserted(startIndex + offset, items.size)
    }

    override fun getItemCount() = items.size + if (description != null) 1 else 0

    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && description != null) 0
        else 1
    }

    /**
     * The expandable modes pass this item's expanded state to the two-argument bind. None uses the
     * one-argument bind, so only the matching updateUI overload runs.
     */
    protected open fun bindItemViewHolder(viewHolder: ViewHolder<T>, item: T) {
        Log.d(TAG, "bindItemViewHolder expandMode=$expandMode")
        when (expandMode) {
            ExpandMode.Single, ExpandMode.Multi -> viewHolder.bind(item, isItemSelected(item))
            else -> viewHolder.bind(item)
        }
    }

    /**
     * Subclasses return a per-item id; null leaves the item out of expansion and out of
     * getItemPosition matches.
     */
    protected open fun getItemIdString(item: T): String? {
        return null
    }

    private fun isItemSelected(item: T): Boolean = expandHandler?.isExpanded(getItemIdString(item)) == true

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == 0)
            DescriptionViewHolder(
                ItemInfoBoxBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        else {
            createItemViewHolder(parent, viewType, internalClickListener)
        }
    }

    open fun createItemViewHolder(parent: ViewGroup, viewType: Int, listener: ClickListener<T>): RecyclerView.ViewHolder {
        return ViewHolder(
            ItemBaseImageCardBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            ),
            listener = listener
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Log.d(TAG, "onBindViewHolder holder=$holder")
        // View type 0 only occurs at position 0 while a description is set; other rows subtract
        // that row to index into items.
        if (holder.itemViewType == 0) {
            (holder as? DescriptionViewHolder)?.also {
                it.bind(description ?: "")
            }
        } else {
            (holder as? ViewHolder<T>)?.also {
                bindItemViewHolder(it, items[position - if (hasDescription) 1 else 0])
            }
        }
    }


    interface BaseViewHolder<T> {
        fun bind(item: T)
    }
    open class DescriptionViewHolder(val binding: ItemInfoBoxBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(description: String) {
            Log.d(TAG, "DescriptionViewHolder bind infoBox=${binding.infoBox}, description=$description")
            binding.infoBox.setMessage(description)
            // forceLayout marks the row as needing layout on the next pass, so a recycled row is
            // measured again for the new message.
            itemView.forceLayout()
            binding.infoBox.infoInvalidate()
            Log.d(TAG, "DescriptionViewHolder bind infoBox.height=${binding.infoBox.measuredHeight}")
        }
    }

    open class ViewHolder<T>(
        binding: ViewBinding,
        clickContainer: View? = null,
        private val listener: ClickListener<T>? = null,
    ) : RecyclerView.ViewHolder(binding.root), BaseViewHolder<T> {
        /**
         * Set by both bind overloads, so the click handler reports whichever item the recycled
         * holder currently shows.
         */
        private var item: T? = null

        private fun _bind(item: T) {
            this.item = item
        }

        override fun bind(item: T) {
            Log.d(TAG, "bind item=$item")
            _bind(item)
            updateUI(item)
        }

        internal open fun updateUI(item: T) {}

        open fun bind(item: T, isExpanded: Boolean) {
            Log.d(TAG, "bind item=$item, isSelected=$isExpanded")
            _bind(item)
            updateUI(item, isExpanded)
        }
        internal open fun updateUI(item: T, isSelected: Boolean) {}
        internal open val container: View? get() = null

        /**
         * A tap on clickContainer reports the last bound item and its absolute adapter position,
         * and is ignored before any bind. Long presses are consumed so they do nothing.
         */
        init {
            clickContainer?.also {
                it.setOnClickListener {
                    item ?: return@setOnClickListener
                    listener?.onItemPressed(item as T, absoluteAdapterPosition)
                }
                it.setOnLongClickListener { true }
            }
        }
    }

    enum class ExpandMode {
        None,
        Single,
        Multi,
    }


}
