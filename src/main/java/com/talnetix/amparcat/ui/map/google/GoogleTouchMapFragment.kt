/*
 * A `SupportMapFragment` that places the SDK's map view inside a `MapTouchWrapper`, so touches
 * reach an `OnMapTouchListener`. It hands its map out as an `IAppMap`. `newInstance` stores the
 * options as arguments and sets the listener before any view exists; `onCreateView` then reads
 * that listener once, so setting it later would not reach the wrapper.
 */
package com.talnetix.amparcat.ui.map.google

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.talnetix.amparcat.ui.map.IAppMapFragment
import com.talnetix.amparcat.ui.map.IAppMapReadyCallback
import com.talnetix.amparcat.ui.map.MapTouchWrapper
import com.talnetix.amparcat.ui.map.OnMapTouchListener

class GoogleTouchMapFragment : SupportMapFragment(), IAppMapFragment {
    /**
     * Set only in `onCreateView` and never cleared; it is what `getView` returns.
     */
    private var returnView: View? = null
    private var touchView: MapTouchWrapper? = null
    private var mapView: View? = null
    private var listener: OnMapTouchListener? = null

    // Wraps the map view so touch events can be reported to the listener
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mapView = super.onCreateView(inflater, container, savedInstanceState)
        // `requireActivity` throws if the fragment is not attached when its view is created.
        touchView = MapTouchWrapper(requireActivity(), listener)
        touchView!!.addView(mapView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))
        returnView = touchView
        return touchView!!
    }

    /**
     * Returns the wrapper rather than the SDK's own view, so code that looks up the fragment's
     * view gets the touch layer.
     */
    override fun getView(): View? {
        return returnView
    }

    override fun getAppMapAsync(callback: IAppMapReadyCallback) {
        // Each ready map is wrapped in a fresh `GoogleAppMap` before the app callback runs.
        getMapAsync { map ->
            callback.onMapReady(GoogleAppMap(map))
        }
    }

    companion object {
        fun newInstance(options: GoogleMapOptions, listener: OnMapTouchListener? = null): GoogleTouchMapFragment {
            return GoogleTouchMapFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable("MapOptions", options)
                this.arguments = bundle
                // Unlike the arguments, this field is not restored: a fragment recreated by the
                // system gets a null listener.
                this.listener = listener
            }
        }
    }
}
