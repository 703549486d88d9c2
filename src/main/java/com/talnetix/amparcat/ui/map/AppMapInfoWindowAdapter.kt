/*
 * Holds an optional Google info-window adapter and an optional Huawei one for
 * IAppMap.setInfoWindowAdapter; the getters expose them read-only, and subclasses can reassign the
 * protected fields.
 */
package com.talnetix.amparcat.ui.map

import com.google.android.gms.maps.GoogleMap
import com.talnetix.amparcat.ui.map.huawei.HuaweiInfoAdapterWrapper

open class AppMapInfoWindowAdapter(
    protected var google: GoogleMap.InfoWindowAdapter? = null,
    protected var huawei: HuaweiInfoAdapterWrapper? = null
) {
    val googleAdapter get(): GoogleMap.InfoWindowAdapter? {
        return google
    }

    val huaweiAdapter get(): HuaweiInfoAdapterWrapper? {
        return huawei
    }
}
