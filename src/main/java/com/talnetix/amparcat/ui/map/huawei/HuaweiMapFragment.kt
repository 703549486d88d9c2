/*
 * Hosts a Huawei MapView inside a binding fragment, forwards lifecycle events to the MapView, and
 * wraps the inflated view in a MapTouchWrapper so touches reach the OnMapTouchListener. Callers
 * get the map through getAppMapAsync. If the binding already exists, the MapView is asked
 * directly. Otherwise the callback is kept and handed the map once in onMapReady. newInstance
 * stores options and listener that onCreateView and onMapReady read later. MapView state is saved
 * nested under MAPVIEW_BUNDLE_KEY.
 */
package com.talnetix.amparcat.ui.map.huawei

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.HuaweiMapOptions
import com.huawei.hms.maps.MapsInitializer
import com.huawei.hms.maps.OnMapReadyCallback
import com.talnetix.amparcat.databinding.FragmentMapHuaweiBinding
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.map.IAppMapFragment
import com.talnetix.amparcat.ui.map.IAppMapReadyCallback
import com.talnetix.amparcat.ui.map.MapTouchWrapper
import com.talnetix.amparcat.ui.map.OnMapTouchListener

class HuaweiMapFragment : BaseBindingFragment<FragmentMapHuaweiBinding>(), OnMapReadyCallback, IAppMapFragment {

    private var touchView: MapTouchWrapper? = null
    /**
     * The touch wrapper as returned from onCreateView, which getView hands back.
     */
    private var returnView: View? = null

    private var listener: OnMapTouchListener? = null

    /**
     * A callback that arrived before the binding existed; it is cleared after its one delivery in
     * onMapReady.
     */
    private var callback: IAppMapReadyCallback? = null
    private var mapOptions: HuaweiMapOptions? = null

    private var hMap: HuaweiMap? = null

    companion object {
        /**
         * Key of the nested bundle holding the MapView's own saved state, separate from the
         * fragment's state.
         */
        private const val MAPVIEW_BUNDLE_KEY = "MapViewBundleKey"

        fun newInstance(
            options: HuaweiMapOptions?,
            listener: OnMapTouchListener? = null
        ): HuaweiMapFragment {
            val args = Bundle().apply {
            }
            // Options and listener are set as fields on the new instance. onCreateView reads
            // listener, and onMapReady reads mapOptions.
            return HuaweiMapFragment().apply {
                this.arguments = args
                this.listener = listener
                this.mapOptions = options
            }
        }


        private const val TAG = "HuaweiMapFragment"
    }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentMapHuaweiBinding.inflate(inflater, container, false)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before super.onCreateView, so the key is already set when the binding inflates the
        // MapView.
        MapsInitializer.setApiKey("YOUR_HUAWEI_MAPS_API_KEY")
        val view = super.onCreateView(inflater, container, savedInstanceState)


        var mapViewBundle: Bundle? = null
        // On first creation there is no saved state, so the MapView gets null.
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY)
        }
        binding?.mapView?.let {
            // onCreate must run on the MapView before getMapAsync, and this fragment is the first
            // to receive onMapReady.
            it.onCreate(mapViewBundle)
            it.getMapAsync(this)
        }


        // The inflated view is put inside the touch wrapper at full size. The listener may be
        // null.
        touchView = MapTouchWrapper(requireActivity(), listener)
        touchView?.addView(
            view,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        returnView = touchView
        return returnView
    }

    override fun onDestroyView() {
        Log.d(TAG, "onDestroyView")
        super.onDestroyView()
    }

    /**
     * Returns the wrapper, not the inner inflated view; this is null until onCreateView has run.
     */
    override fun getView(): View? {
        return returnView
    }

    override fun onMapReady(map: HuaweiMap) {
        Log.d(TAG, "onMapReady: ")
        hMap = map
        // The camera from the options is applied before any callback sees the map, so callers
        // start at that target and zoom.
        mapOptions?.camera?.let {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(it.target, it.zoom))
        }
        callback?.let {
            it.onMapReady(HuaweiAppMap(map))
            callback = null
        }
    }

    override fun onStart() {
        super.onStart()
        binding?.mapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding?.mapView?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding?.mapView?.onDestroy()
    }

    /**
     * The MapView is paused before super and resumed after super, mirroring each other.
     */
    override fun onPause() {
        binding?.mapView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.mapView?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reuses a nested bundle already in outState, or adds an empty one, for the MapView to
        // write into.
        val mapViewBundle = outState.getBundle(MAPVIEW_BUNDLE_KEY)
            ?: Bundle().also { outState.putBundle(MAPVIEW_BUNDLE_KEY, it) }
        binding?.mapView?.onSaveInstanceState(mapViewBundle)
    }

    /**
     * With a binding present, the MapView is asked directly and the callback is not stored.
     * Without one, the callback is kept, and a later call before the map is ready replaces it.
     */
    override fun getAppMapAsync(callback: IAppMapReadyCallback) {
        Log.d(TAG, "getAppMapAsync binding: ${this.binding}")
        Log.d(TAG, "getAppMapAsync mapView: ${this.binding?.mapView}")
        if (this.binding == null) {
            this.callback = callback
        } else {
            this.binding?.mapView?.getMapAsync { map ->
                Log.d(TAG, "getAppMapAsync result: $map")
                callback.onMapReady(HuaweiAppMap(map))
            }
        }
    }


}
