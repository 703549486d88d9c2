/*
 * Map and location behaviour for ParkingFragment: picking a location provider, moving the camera
 * so the pin's tip lands on a location, reacting when the camera comes to rest, and reading the
 * coordinate under the pin. Camera moves share the mMapPositionIsAnimating flag, which blocks
 * non-forced moves until the running animation finishes or is cancelled. Before the map exists, a
 * requested location is only stored in mInitialLatLng.
 */
@file:JvmName("ParkingFragmentMapExtKt")

package com.talnetix.amparcat.ui.parking

import android.graphics.Point
import android.location.Location
import android.util.Log

import com.google.android.gms.maps.model.LatLng
import com.talnetix.amparcat.ui.map.AppServices
import com.talnetix.amparcat.ui.map.AppLatLng
import com.talnetix.amparcat.ui.map.IAppMap
import com.talnetix.amparcat.ui.map.IAppMapCancelableCallback
import com.talnetix.amparcat.utils.UIUtils
import com.talnetix.amparcat.utils.location.IAppLocationProvider
import com.talnetix.amparcat.utils.location.google.GoogleLocationProvider
import com.talnetix.amparcat.utils.location.huawei.HuaweiLocationUtils

fun ParkingFragment.createLocationProvider(): IAppLocationProvider? {
    return activity?.run {
        val type = AppServices.getType(this)
        // buildProvider may return null, so the elvis falls back to a Google provider; the
        // fragment is registered as listener before updates start. With no activity the function
        // returns null.
        val provider = when (type) {
            AppServices.Type.Huawei -> HuaweiLocationUtils.buildProvider(this)
            else -> GoogleLocationProvider(this)
        } ?: GoogleLocationProvider(this)
        provider.setListener(this@createLocationProvider)
        provider.startUpdates()
        return provider
    }
}

fun ParkingFragment.movePinOnLocation(location: Location, forceMove: Boolean) {
    // Defaults to a 1000 ms animation at the map's current zoom.
    movePinOnLocationWithDuration(location, forceMove, 1000)
}

fun ParkingFragment.movePinOnLocation(location: Location, forceMove: Boolean, zoom: Float) {
    movePinOnLocation(location, forceMove, 1000, zoom)
}

fun ParkingFragment.movePinOnLocationWithDuration(location: Location, forceMove: Boolean, animationDuration: Int) {
    // Zoom 17 is used when no map is attached, though the next overload then only stores the
    // location.
    movePinOnLocation(location, forceMove, animationDuration, mAppMap?.getCurrentZoom() ?: 17f)
}

fun ParkingFragment.movePinOnLocation(location: Location, forceMove: Boolean, animationDuration: Int, zoom: Float) {
    mAppMap ?: run {
        mInitialLatLng = LatLng(location.latitude, location.longitude)
        return
    }

    val map: IAppMap = mAppMap!!
    // A forced move interrupts a running animation; otherwise the request is dropped while one is
    // in progress.
    if (!forceMove && mMapPositionIsAnimating) {
        Log.w(ParkingFragment.TAG, "movePinOnLocation will not move pin because mMapPositionIsAnimating=$mMapPositionIsAnimating")
        return
    }

    map.stopAnimation()
    //This moveCamera is needed to compute correctly the screen locations of the map.
    val prevZoom = map.getCurrentZoom()
    map.moveCamera(map.getCurrentTarget(), zoom)
    // The map centre is the layout centre while the pin's tip sits 45 dp below the pin's top;
    // projecting both screen points at the target zoom gives the coordinate offset between them.
    val centerUnderPin = Point(mRootPRL.width / 2, mRootPRL.height / 2)
    val pinBottomCenter = Point(mRootPRL.width / 2, mPinIV.top + UIUtils.dpToPx(45f))
    val mapLocationUnderPin = map.getProjectionFromScreenLocation(centerUnderPin) ?: return
    val projectionBottomPin = map.getProjectionFromScreenLocation(pinBottomCenter) ?: return
    val dLat = mapLocationUnderPin.latitude - projectionBottomPin.latitude
    val dLng = mapLocationUnderPin.longitude - projectionBottomPin.longitude
    // Shifting the target by that offset puts the tip on the location: if the centre projects
    // 0.0002 degrees north of the tip, the camera aims 0.0002 degrees north of the location.
    val latLngToMoveMapTo = LatLng(location.latitude + dLat, location.longitude + dLng)
    // Set before animating so that moves arriving mid-animation are rejected; both onFinish and
    // onCancel clear it.
    mMapPositionIsAnimating = true
    // The previous zoom is restored first so the change to the new zoom is animated instead of
    // already applied.
    map.moveCamera(map.getCurrentTarget(), prevZoom)
    map.animateCamera(AppLatLng.from(latLngToMoveMapTo), zoom, animationDuration, object : IAppMapCancelableCallback {
        override fun onFinish() {
            mMapPositionIsAnimating = false
        }

        override fun onCancel() {
            mMapPositionIsAnimating = false
        }
    })
}

fun ParkingFragment.onCameraIdle() {
    val cameraPosition = mAppMap!!.getCameraPosition()
    // Repeated idle events for an unchanged camera position are ignored.
    if (idleCameraPosition != null && cameraPosition == idleCameraPosition) {
        return
    } else {
        idleCameraPosition = cameraPosition
    }

    Log.d(ParkingFragment.TAG, "configureMapUI cameraIdle cameraPosition=$cameraPosition")
    // Above zoom 12 the pin and circle are shown and the location under the pin recomputed; at or
    // below it they are hidden. onMapMove runs in both cases and may receive null if the
    // projection fails.
    if (cameraPosition.zoom > 12f) {
        if (!mPinVisible) {
            animateVisibilityOfPinAndCircle(true)
        }
        recomputeLocationUnderPin(true)
    } else if (mPinVisible) {
        animateVisibilityOfPinAndCircle(false)
    }
    onMapMove(latLngUnderPin)
}

val ParkingFragment.latLngUnderPin: LatLng?
    @JvmName("latLngUnderPinValue")
    get() {
        // Uses the same 45 dp tip offset as movePinOnLocation; returns null without a map or when
        // the projection fails, otherwise converts the point to Google's LatLng.
        val map = mAppMap ?: return null
        val pinBottomCenter = Point(mRootPRL.width / 2, mPinIV.top + UIUtils.dpToPx(45f))
        return map.getProjectionFromScreenLocation(pinBottomCenter)?.toGoogle()
    }

/** The map position under the pin's tip (Java and the bubbles call it in this form). */
fun ParkingFragment.getLatLngUnderPin(): LatLng? = latLngUnderPin
