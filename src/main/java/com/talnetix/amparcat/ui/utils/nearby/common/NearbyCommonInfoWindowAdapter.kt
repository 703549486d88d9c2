/*
 * Fills a map info window from the same ItemNearbyBaseBinding layout and the same four model
 * fields that NearbyCommonAdapter shows in each list row.
 */
package com.talnetix.amparcat.ui.utils.nearby.common

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.talnetix.amparcat.databinding.ItemNearbyBaseBinding
import com.talnetix.amparcat.ui.map.AppMapMarker
import com.talnetix.amparcat.ui.utils.nearby.base.AbstractNearbyInfoWindowAdapter
import com.talnetix.amparcat.ui.utils.nearby.base.NearbyBaseModel

class NearbyCommonInfoWindowAdapter<T : NearbyBaseModel>(activity: Activity) : AbstractNearbyInfoWindowAdapter<T, ItemNearbyBaseBinding>(activity) {

    override fun inflate(inflater: LayoutInflater) = ItemNearbyBaseBinding.inflate(inflater)

    override fun populate(binding: ItemNearbyBaseBinding, model: T, marker: AppMapMarker) {
        binding.title.text = model.baseTitle
        binding.subtitle.text = model.baseSubtitle
        binding.walkDuration.text = model.baseWalkDuration
        binding.driveDuration.text = model.baseDriveDuration
        // The separator is hidden here, while the list row's updateUI leaves it as laid out.
        binding.separatorView.visibility = View.GONE
    }
}
