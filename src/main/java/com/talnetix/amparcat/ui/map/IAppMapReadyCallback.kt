/*
 * Passed to IAppMapFragment.getAppMapAsync; it receives the platform-neutral map once ready.
 */
package com.talnetix.amparcat.ui.map

interface IAppMapReadyCallback {
    fun onMapReady(map: IAppMap)
}
