package com.talnetix.amparcat.ui.map

/**
 * App-level map fragment handle.
 * Use [getAppMapAsync] to get an [IAppMap] wrapper when the map is ready.
 */
interface IAppMapFragment {
    /** Obtain the map wrapper once the underlying map is ready. */
    fun getAppMapAsync(callback: IAppMapReadyCallback)
}
