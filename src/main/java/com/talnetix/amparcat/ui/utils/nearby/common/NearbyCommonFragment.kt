/*
 * Gives a nearby-list fragment the common row layout for both its list and its map info windows,
 * so subclasses only choose the model type and the texts and icon passed up to
 * AbstractNearbyBaseFragment. Each constructor argument goes to the base unchanged, with defaults
 * for the map pin icon and the no-location text.
 */
package com.talnetix.amparcat.ui.utils.nearby.common

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ItemNearbyBaseBinding
import com.talnetix.amparcat.ui.utils.nearby.base.AbstractNearbyBaseAdapter
import com.talnetix.amparcat.ui.utils.nearby.base.AbstractNearbyBaseFragment
import com.talnetix.amparcat.ui.utils.nearby.base.AbstractNearbyInfoWindowAdapter
import com.talnetix.amparcat.ui.utils.nearby.base.NearbyBaseModel

abstract class NearbyCommonFragment<T : NearbyBaseModel>(
    @StringRes titleResId: Int = -1,
    title: String? = null,
    @StringRes descriptionResId: Int = 0,
    @StringRes emptyTextResId: Int = 0,
    emptyText: String? = null,
    @DrawableRes markerIconResId: Int = R.drawable.image_map_pin_2,
    @StringRes noLocationTextResId: Int = R.string.selfpay_no_gps
) : AbstractNearbyBaseFragment<T, ItemNearbyBaseBinding, NearbyCommonAdapter.ViewHolder<T>>(
    titleResId,
    title,
    descriptionResId,
    emptyTextResId,
    emptyText,
    markerIconResId,
    noLocationTextResId
) {

    /**
     * The cast requires this fragment to implement ClickListener. If it does not, creating the
     * adapter throws ClassCastException.
     */
    override fun createAdapter(): AbstractNearbyBaseAdapter<T, ItemNearbyBaseBinding, NearbyCommonAdapter.ViewHolder<T>> = NearbyCommonAdapter<T>(this as AbstractNearbyBaseAdapter.ClickListener<T>)

    override fun createInfoWindowAdapter(activity: Activity): AbstractNearbyInfoWindowAdapter<T, ItemNearbyBaseBinding> = NearbyCommonInfoWindowAdapter<T>(activity)

}
