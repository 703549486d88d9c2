/*
 * Hosts a Google map inside a TouchWrapper so touches on the map reach an OnMapTouchListener.
 * newInstance puts the map options in the arguments and the listener in a field. onCreateView then
 * builds the map view, wraps it full-size and hands the listener to the wrapper. getView reports
 * the wrapper instead of the inner map view.
 */
package com.talnetix.amparcat.ui.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment

class TouchMapFragment: SupportMapFragment()
{
    private var mapView: View? = null
    private var returnView: View? = null
    private var touchView: TouchWrapper? = null
    private var listener: OnMapTouchListener? = null

    interface OnMapTouchListener
    {
        fun onMapTouched()
        fun onMapTouchDismissed()
        fun onMapDoubleTap(event:MotionEvent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        mapView = super.onCreateView(inflater, container, savedInstanceState)
        // The listener is read here, so it must be set before the view is created.
        touchView = TouchWrapper(requireActivity(), listener)
        touchView!!.addView(mapView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup .LayoutParams.MATCH_PARENT))
        returnView = touchView
        return touchView!!
    }

    override fun getView(): View? {
        return returnView
    }

    companion object
    {
        fun newInstance(options: GoogleMapOptions?, listener: OnMapTouchListener?): TouchMapFragment
        {
            val bundle = Bundle()
            bundle.putParcelable("MapOptions", options)
            val fragment = TouchMapFragment()
            fragment.arguments = bundle
            fragment.listener = listener
            return fragment
        }
    }
}
