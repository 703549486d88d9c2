/*
 * Callback for IAppMap.setOnInfoWindowClickListener; it receives only the marker's tag.
 */
package com.talnetix.amparcat.ui.map

interface IAppMapInfoClickListener {
    fun onMarkerClick(tag: Any?)
}
