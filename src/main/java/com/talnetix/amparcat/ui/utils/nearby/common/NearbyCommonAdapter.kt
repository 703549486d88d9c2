/*
 * Supplies the list adapter for nearby items that use the shared ItemNearbyBaseBinding row layout.
 * The abstract base adapter calls inflateItem for each new row and createViewHolder to pair that
 * binding with the click listener given to the constructor. Each holder then copies the item's
 * title, subtitle, walk duration and drive duration into the row's four text views in updateUI.
 */
package com.talnetix.amparcat.ui.utils.nearby.common

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import com.talnetix.amparcat.databinding.ItemNearbyBaseBinding
import com.talnetix.amparcat.ui.utils.nearby.base.AbstractNearbyBaseAdapter
import com.talnetix.amparcat.ui.utils.nearby.base.NearbyBaseModel

class NearbyCommonAdapter<T : NearbyBaseModel>(listener: AbstractNearbyBaseAdapter.ClickListener<T>) : AbstractNearbyBaseAdapter<T, ItemNearbyBaseBinding, NearbyCommonAdapter.ViewHolder<T>>(listener) {

    override fun inflateItem(inflater: LayoutInflater, parent: ViewGroup, attachToRoot: Boolean) = ItemNearbyBaseBinding
        .inflate(inflater, parent, attachToRoot)

    override fun createViewHolder(
        binding: ItemNearbyBaseBinding,
        listener: ClickListener<T>
    ) = ViewHolder<T>(binding, listener)

    class ViewHolder<T : NearbyBaseModel>(binding: ItemNearbyBaseBinding, listener: ClickListener<T>) : AbstractViewHolder<T, ItemNearbyBaseBinding>(binding, listener) {

        // Hands the base holder the row's container view.
        override fun getContainer() = binding.container

        override fun updateUI(item: T) {
            Log.d("NearbyBaseAdapter", "updateUI item.baseTitle=${item.baseTitle}, item.baseWalkDuration=${item.baseWalkDuration}")
            binding.title.text = item.baseTitle
            binding.subtitle.text = item.baseSubtitle
            binding.walkDuration.text = item.baseWalkDuration
            binding.driveDuration.text = item.baseDriveDuration
        }
    }
}
