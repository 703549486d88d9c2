/*
 * Carries an optional Huawei InfoWindowAdapter that HuaweiAppMap.setInfoWindowAdapter unwraps. The
 * build method makes one from a nearby adapter through HuaweiUtils.createNearbyInfoAdapter.
 */
package com.talnetix.amparcat.ui.map.huawei

import android.app.Activity

import androidx.viewbinding.ViewBinding

import com.huawei.hms.maps.HuaweiMap
import com.talnetix.amparcat.ui.utils.nearby.base.AbstractNearbyInfoWindowAdapter
import com.talnetix.amparcat.ui.utils.nearby.base.NearbyBaseModel

class HuaweiInfoAdapterWrapper(val adapter: HuaweiMap.InfoWindowAdapter? = null) {

    companion object {
        fun <T : NearbyBaseModel, B : ViewBinding> build(
            activity: Activity,
            nearbyAdapter: AbstractNearbyInfoWindowAdapter<T, B>
        ): HuaweiInfoAdapterWrapper =
            HuaweiInfoAdapterWrapper(
                HuaweiUtils.createNearbyInfoAdapter(
                    activity,
                    nearbyAdapter
                ) as HuaweiMap.InfoWindowAdapter?
            )
    }
}
