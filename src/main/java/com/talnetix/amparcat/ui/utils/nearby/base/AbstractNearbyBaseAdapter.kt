package com.talnetix.amparcat.ui.utils.nearby.base

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Base adapter used for giving
 * the user a list of nearby items to choose from
 */
abstract class AbstractNearbyBaseAdapter<T : NearbyBaseModel, B : ViewBinding, VH : AbstractNearbyBaseAdapter.AbstractViewHolder<T, B>>(
    internal val listener: ClickListener<T>
) : RecyclerView.Adapter<VH>() {

    companion object {
        const val TAG = "NearbyBaseAdapter"
    }

    /**
     * The property is updated and the Android recycler view is reloaded
     */
    var items: List<T> = ArrayList()
        set(value) {
            field = value
            // Only assigning a new list triggers the reload, and every row is redrawn each time.
            // Changes made inside the current list are not shown until items is set again.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    internal abstract fun createViewHolder(binding: B, listener: ClickListener<T>): VH

    abstract fun inflateItem(inflater: LayoutInflater, parent: ViewGroup, attachToRoot: Boolean): B

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = LayoutInflater.from(parent.context)
        // The parent is passed only for layout params. RecyclerView attaches the row itself, so
        // attachToRoot stays false.
        return createViewHolder(inflateItem(inflater, parent, false), listener)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        Log.d(TAG, "onBindViewHolder holder=${holder}")
        holder.bind(items[position])
    }

    /**
     * Notified when an item of the list is selected
     */
    interface ClickListener<T : NearbyBaseModel> {
        fun onItemSelected(item: T)
    }

    /**
     * The holder represents the view of every item of the list. When the user clicks on
     * the item's container, the listener is notified with the bound item
     */
    abstract class AbstractViewHolder<T : NearbyBaseModel, B : ViewBinding>(val binding: B,
                                                                            private val listener: ClickListener<T>)
                : RecyclerView.ViewHolder(binding.root), NearbyViewHolder<T> {

        private var item: T? = null

        override fun bind(item: T) {
            Log.d(TAG, "bind item=${item}")

            this.item = item

            // With no container, no click handlers are set, but the row is still drawn by
            // updateUI.
            getContainer()?.apply {
                // Each bind replaces the listener, so a recycled holder reports the item it was
                // last bound to.
                setOnClickListener { listener.onItemSelected(item) }
                // Consuming the long press stops it from also firing the click and selecting the
                // item.
                setOnLongClickListener { true }
            }


            // Update UI
            updateUI(item)
        }

        // You need to override this property to provide the View that should be clickable
        internal abstract fun getContainer(): View?

        internal abstract fun updateUI(item: T)

    }

    /**
     * This interface forces the implementation of the bind method in the view holders
     */
    interface NearbyViewHolder<T : NearbyBaseModel> {
        fun bind(item: T)
    }
}
