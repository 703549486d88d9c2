/*
 * Adapts a platform-neutral AbstractNearbyInfoWindowAdapter to Huawei maps. inflate is passed
 * straight through, and populate wraps the Huawei marker in a HuaweiMapMarkerWrapper inside an
 * AppMapMarker, so the shared adapter fills the binding without handling Huawei types.
 */
package com.talnetix.amparcat.ui.utils.nearby.base.huawei

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.huawei.hms.maps.model.Marker
import com.talnetix.amparcat.ui.map.AppMapMarker
import com.talnetix.amparcat.ui.map.huawei.HuaweiMapMarkerWrapper
import com.talnetix.amparcat.ui.utils.nearby.base.AbstractNearbyInfoWindowAdapter
import com.talnetix.amparcat.ui.utils.nearby.base.NearbyBaseModel

class HuaweiNearbyInfoWindowAdapter<T : NearbyBaseModel, B : ViewBinding>(
    val activity: Activity,
    private val nearbyAdapter: AbstractNearbyInfoWindowAdapter<T, B>
) : HuaweiAbstractNearbyInfoWindowAdapter<T, B>(activity) {

    override fun inflate(inflater: LayoutInflater): B {
        return nearbyAdapter.inflate(inflater)
    }

    override fun populate(binding: B, model: T, marker: Marker) {
        nearbyAdapter.populate(binding, model, AppMapMarker(null, HuaweiMapMarkerWrapper(marker)))
    }
}
