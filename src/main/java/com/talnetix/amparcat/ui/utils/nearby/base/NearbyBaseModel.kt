/*
 * Supplies default values for the fields every nearby item exposes. Subclasses override the open
 * ones, and shouldRefreshWindowInfo is a mutable flag that starts true.
 */
package com.talnetix.amparcat.ui.utils.nearby.base

open class NearbyBaseModel() {
    open val baseId: String = ""
    open val baseTitle: String? = null
    open val baseSubtitle: String? = null
    open val baseDriveDuration: String? = null
    open val baseWalkDuration: String? = null
    open val baseWalkDistanceMeters: Int = 0
    open val baseLatitude: Double = 0.0
    open val baseLongitude: Double = 0.0
    var shouldRefreshWindowInfo: Boolean = true
}
