/*
 * Binds BaseExternalListItem entries to an image card. createItemViewHolder inflates the card
 * binding and wraps it in a ViewHolder. That holder gives the card's container and the click
 * listener to the base holder. On each updateUI it loads the item's image URL with Picasso into
 * the card image.
 */
package com.talnetix.amparcat.ui.base.list.external

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.talnetix.amparcat.databinding.ItemBaseImageCardBinding
import com.talnetix.amparcat.ui.base.list.BaseListAdapter

class BaseExternalListAdapter<T : BaseExternalListItem>(
    listener: BaseListAdapter.ClickListener<T>
) : BaseListAdapter<T>(listener) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int, listener: ClickListener<T>): RecyclerView.ViewHolder {
        val binding = ItemBaseImageCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, listener)
    }

    open class ViewHolder<T : BaseExternalListItem>(
        val binding: ItemBaseImageCardBinding,
        listener: BaseListAdapter.ClickListener<T>
    ) : BaseListAdapter.ViewHolder<T>(binding, binding.container, listener) {

        /**
         * The base binding runs first, then the image load is queued for this item.
         */
        override fun updateUI(item: T) {
            super.updateUI(item)
            Log.d("BaseExternalListAdapter", "updateUI item=$item")
            // fit() waits for the image view to be measured and scales the image to its size;
            // centerCrop fills the view and trims the overflow.
            Picasso.get().load(item.baseImageUrl).fit().centerCrop().into(binding.image)
        }

    }

}
