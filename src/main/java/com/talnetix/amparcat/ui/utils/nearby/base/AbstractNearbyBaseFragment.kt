/*
 * Provides a base fragment for screens that list nearby items and can switch between a list and a
 * map of them. At creation it picks a location provider: Huawei when AppServices reports that
 * type, otherwise Google. The provider's fixes reach onLocationChanged, which reloads through the
 * subclass's loadData once the position has moved at least 50 m. Loaded items go into the adapter
 * and, when the map is ready and visible, become markers tagged with their item, so tapping an
 * info window reaches onItemSelected. The map is created in setUpMap and fetched asynchronously
 * after the first layout pass; it counts as ready only after configureMapUI.
 */
package com.talnetix.amparcat.ui.utils.nearby.base

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentBaseNearbyBinding
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.map.AppMapMarker
import com.talnetix.amparcat.ui.map.AppMapUtils
import com.talnetix.amparcat.ui.map.AppServices
import com.talnetix.amparcat.ui.map.IAppMap
import com.talnetix.amparcat.ui.map.IAppMapFragment
import com.talnetix.amparcat.ui.map.IAppMapInfoClickListener
import com.talnetix.amparcat.ui.map.IAppMapReadyCallback
import com.talnetix.amparcat.utils.FindMe
import com.talnetix.amparcat.utils.NavigationUtils
import com.talnetix.amparcat.utils.location.IAppLocationProvider
import com.talnetix.amparcat.utils.location.google.GoogleLocationProvider
import com.talnetix.amparcat.utils.location.huawei.HuaweiLocationUtils
import com.talnetix.amparcat.utils.now

/**
 * The string and drawable resource parameters use 0 for "not set": a zero descriptionResId hides
 * the info box, and a zero emptyTextResId falls back to emptyText. titleResId and title are passed
 * straight to BaseBindingFragment.
 */
abstract class AbstractNearbyBaseFragment<T : NearbyBaseModel,
    B : ViewBinding,
    VH : AbstractNearbyBaseAdapter.AbstractViewHolder<T, B>>(
    @StringRes titleResId: Int = -1,
    title: String? = null,
    @StringRes private val descriptionResId: Int = 0,
    @StringRes private val emptyTextResId: Int = 0,
    private val emptyText: String? = null,
    @DrawableRes private val markerIconResId: Int = R.drawable.image_map_pin_2,
    @StringRes private val noLocationTextResId: Int = R.string.selfpay_no_gps
) : BaseBindingFragment<FragmentBaseNearbyBinding>(titleResId, title),
    AbstractNearbyBaseAdapter.ClickListener<T>,
    IAppLocationProvider.Listener {

    companion object {
        const val TAG = "NearbyBaseFragment"
    }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?) = FragmentBaseNearbyBinding.inflate(inflater, container, false)

    /**
     * While true, updateUI shows only the loading view and leaves the list and empty text
     * visibility as they were.
     */
    private var isLoading: Boolean = false
    /**
     * True when the map is shown instead of the list. The toggle never lets it become true while
     * mLocation is null, and plotMarkers does nothing while it is false.
     */
    private var isMapVisible: Boolean = false
    private var findMe: FindMe? = null
    /**
     * Last position that data was loaded for; each new fix is compared against it to skip reloads
     * under 50 m.
     */
    private var mLocation: Location? = null
    var adapter: AbstractNearbyBaseAdapter<T, B, VH>? = null
    var appMap: IAppMap? = null
    /**
     * Set only at the end of configureMapUI, after the map object arrived and was configured; it
     * gates marker plotting.
     */
    private var isMapReady: Boolean = false
    /**
     * Set as soon as setUpMap starts, so tryLoadData does not create a second map fragment.
     */
    private var isMapSetUp: Boolean = false
    private var mLocationProvider: IAppLocationProvider? = null
    private var requestingLocationUpdates = true
    /**
     * Set true whenever new data arrives and false after markers are drawn. Toggling to the map
     * therefore replots only when data changed since the last draw; an empty result leaves it
     * true.
     */
    var shouldMapRedrawMarkers = true

    private fun startLocationUpdates() {

        // Proceeds when either fine or coarse location is granted; only when both are missing does
        // it log and return without starting.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {

            Log.w(TAG, "startLocationUpdates permissions not granted")
            return
        }
        Log.d(TAG, "startLocationUpdates... provider=${mLocationProvider}")
        mLocationProvider?.startUpdates()
    }

    private fun stopLocationUpdates() {
        mLocationProvider?.stopUpdates()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        setUpLocationProvider()

    }

    private fun setUpLocationProvider() {

        // Needs the activity; if the fragment is not attached, mLocationProvider stays null and
        // later start and stop calls do nothing.
        val activity = activity ?: return
        val context: Context = activity

        val type = AppServices.getType(context)
        // Only the Huawei service type builds a dedicated provider. Every other type falls through
        // to the Google provider below, and both get the same 25000 and 10000 values.
        val provider: IAppLocationProvider? = when (type) {
            AppServices.Type.Huawei -> HuaweiLocationUtils.buildProvider(activity, 25000L, 10000L)

            else -> null
        }

        val p: IAppLocationProvider = provider
            ?: GoogleLocationProvider(context, 25000L, 10000L, 100)

        // The fragment registers itself as listener before starting, so fixes reach
        // onLocationChanged.
        p.setListener(this)
        p.startUpdates()
        mLocationProvider = p

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setDescriptionResId(descriptionResId)
        setupEmptyText()

        // Created before setUpMap; configureMapUI later replots from this adapter's items once the
        // map arrives.
        adapter = createAdapter()
        Log.d(TAG, "onViewCreated adapter=${adapter}")
        binding?.listView?.layoutManager = LinearLayoutManager(context)
        binding?.listView?.adapter = adapter
        binding?.toggleButton?.setOnClickListener {
            // Switching to the map is refused while no location is known: the flag is reverted and
            // nothing else happens. Otherwise the views swap, and markers are redrawn only if the
            // map is ready and data changed since the last plot.
            isMapVisible = !isMapVisible

            if (isMapVisible && mLocation == null) {
                isMapVisible = false
                return@setOnClickListener
            } else {
                updateUI()
            }

            if (isMapReady && shouldMapRedrawMarkers) {
                plotMarkers()
            }
        }

        // mLocation may still be null here and is passed as such to the map factory; updateUI then
        // sets the initial visibility.
        setUpMap()
        onViewCreatedInternal()
        updateUI()

    }

    private fun setDescriptionResId(@StringRes resId: Int) {

        // A zero id hides the info box.
        if (resId != 0) {
            binding?.infoBox?.visibility = View.VISIBLE
            binding?.infoBox?.setMessage(resId)
        } else {
            binding?.infoBox?.visibility = View.GONE
        }

    }

    /**
     * Text counterpart of setDescriptionResId, where null hides the box.
     */
    internal fun setDescriptionText(text: String?) {

        if (text != null) {
            binding?.infoBox?.visibility = View.VISIBLE
            binding?.infoBox?.setMessage(text)
        } else {
            binding?.infoBox?.visibility = View.GONE
        }

    }

    protected open fun onViewCreatedInternal() {
    }

    protected open fun buildEmptyText(): String? {
        return null
    }

    internal open fun setupEmptyText() {

        // Precedence is a non-null buildEmptyText result first, then emptyTextResId if non-zero,
        // then emptyText, which may be null and leave the view blank.
        val buildEmptyText = buildEmptyText()

        if (buildEmptyText != null) {
            binding?.emptyTextView?.text = buildEmptyText
        } else {
            if (emptyTextResId != 0) {
                binding?.emptyTextView?.setText(emptyTextResId)
            } else {
                binding?.emptyTextView?.text = emptyText
            }
        }

    }

    private fun updateUI() {

        if (isLoading) {
            binding?.loadingView?.visibility = View.VISIBLE
        } else {
            binding?.loadingView?.visibility = View.GONE
            binding?.listView?.visibility = if (isMapVisible) View.GONE else View.VISIBLE
            // Empty text appears only in list mode with no items. For example, list mode with
            // itemCount 0 shows it, while map mode or 3 items hide it.
            binding?.emptyTextView?.visibility = if (isMapVisible || (adapter?.itemCount ?: 0) > 0) View.GONE else View.VISIBLE
        }

    }

    fun setLoading(show: Boolean) {
        Log.d(TAG, "setLoading show=$show")
        isLoading = show
        updateUI()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume")
        // Resumes the updates stopped in onPause; the permission check happens inside
        // startLocationUpdates.
        if (requestingLocationUpdates) startLocationUpdates();
    }

    override fun onPause() {
        super.onPause()
        stopLocationUpdates()
    }

    override fun onStop() {
        super.onStop()
        // Cancels any pending one-shot lookup held in findMe.
        findMe?.cancel()
    }

    private fun tryLoadData() {
        setLoading(true)
        findMe = now(context, 5000, true) { location ->
            mLocation = location

            if (isDetached) return@now
            setUpMap()

            val loc = mLocation
            if (loc != null) {
                loadData(loc) { data: List<T>?, err: String? ->
                    Log.d(TAG, "tryLoadData loaded ${data?.size} items")
                    shouldMapRedrawMarkers = true
                    if (data != null) {
                        adapter?.items = data
                        plotMarkers(data)
                    }
                    setLoading(false)
                }
            } else {
                setLoading(false)
                val act = activity ?: return@now
                act.runOnUiThread {
                    val dialog = AlertDialog.Builder(act)
                    dialog.setMessage(noLocationTextResId)
                    dialog.setCancelable(true)
                    dialog.setPositiveButton(
                        "Ok"
                    ) { dialog, id ->
                        dialog.cancel()
                        act.finish()
                    }
                    dialog.create().show()
                }
            }

        }
    }

    /**
     * Reload entry for each provider fix. If a previous location exists and the new fix is under
     * 50 m from it, the fix is dropped and mLocation keeps the older point. With no previous
     * location the distance is taken as Float.MAX_VALUE, so the first fix always loads. Example: a
     * fix 30 m from the last load is ignored, while one 80 m away reloads.
     */
    private fun tryLoadData(loc: Location) {
        if ((mLocation?.distanceTo(loc) ?: Float.MAX_VALUE) < 50f) {
            Log.d(TAG, "tryLoadData not enough distance, will ignore")
            return
        }

        Log.d(TAG, "tryLoadData location=${loc}")
        setLoading(true)
        mLocation = loc

        // Stops before touching the map or data once the fragment is detached.
        if (isDetached) return
        if (!isMapSetUp) {
            setUpMap()
        }

        val l = mLocation
        if (l != null) {
            // Replaces the adapter items and plots markers only for non-null data, so a null list
            // keeps the current items. The error string is not used, and loading is cleared in
            // either case.
            loadData(l) { data: List<T>?, err: String? ->
                Log.d(TAG, "tryLoadData loaded ${data?.size} items")
                shouldMapRedrawMarkers = true
                if (data != null) {
                    adapter?.items = data
                    plotMarkers(data)
                }
                setLoading(false)
            }
        } else {
            setLoading(false)
            val act = activity ?: return
            act.runOnUiThread {
                val dialog = AlertDialog.Builder(act)
                dialog.setMessage(noLocationTextResId)
                dialog.setCancelable(true)
                dialog.setPositiveButton(
                    "Ok"
                ) { dialog, id ->
                    dialog.cancel()
                    act.finish()
                }
                dialog.create().show()
            }
        }
    }

    private fun setUpMap() {

        // Marked before any work, so tryLoadData does not call setUpMap again even if the code
        // below throws. Exceptions from building or committing the map fragment are printed and
        // swallowed.
        isMapSetUp = true
        Log.d(TAG, "setUpMap")

        try {

            // AppMapUtils picks the map provider
            val mapFragment: Fragment = AppMapUtils.createMapFragment(
                context,
                mLocation,
                null
            ) as Fragment

            // Uses replace rather than add, so a repeated setUpMap swaps the fragment in mapFrame
            // instead of stacking another.
            childFragmentManager.beginTransaction()
                .replace(R.id.mapFrame, mapFragment)
                .commit()

            // Request the map once the layout is done
            binding ?: return
            // The listener removes itself on its first call, so the map is requested once per
            // setUpMap call, after a layout pass.
            binding?.root?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {

                    Log.d(TAG, "setUpMap onGlobalLayout")
                    binding?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                    (mapFragment as IAppMapFragment).getAppMapAsync(object : IAppMapReadyCallback {
                        override fun onMapReady(map: IAppMap) {

                            // Skips configuration if the fragment lost its activity while the map
                            // was loading.
                            if (activity == null) return
                            Log.d(TAG, "setUpMap getAppMapAsync")
                            appMap = map
                            configureMapUI()

                        }
                    })

                }

            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wires the info window adapter and click handling and disables gestures and controls. It then
     * marks the map ready and plots whatever items the adapter already holds.
     */
    fun configureMapUI() {

        if (activity == null) return

        Log.d(TAG, "setUpMap configureMapUI")
        appMap?.setInfoWindowAdapter(createInfoWindowAdapter(requireActivity()));
        appMap?.setOnInfoWindowClickListener(object : IAppMapInfoClickListener {
            override fun onMarkerClick(tag: Any?) {

                // plotMarkers tags each marker with its item, so the cast back to T yields the
                // tapped item; other tags are ignored.
                if (tag is NearbyBaseModel) {
                    onItemSelected(tag as T)
                }

            }
        })

        appMap?.setCompassEnabled(false)
        appMap?.setTiltGesturesEnabled(false); // camera does not tilt
        appMap?.setRotateGesturesEnabled(false); // cam not rotate by rotation around finger
        appMap?.setMyLocationButtonEnabled(false);
        appMap?.setIsMapToolbarEnabled(false)
        appMap?.setZoomControlsEnabled(false)

        // Map is setup
        isMapReady = true
        plotMarkers()

        updateUI()

        val context = context ?: return
        // Unlike startLocationUpdates, the my-location layer needs both fine and coarse
        // permission, and its button stays disabled either way.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            appMap?.setMyLocationEnabled(true)
            appMap?.setMyLocationButtonEnabled(false)
        }

    }

    abstract fun createAdapter(): AbstractNearbyBaseAdapter<T, B, VH>

    /**
     * Replots from the adapter's current items; does nothing while the adapter or its items are
     * null.
     */
    private fun plotMarkers() {
        val data = adapter?.items
        if (data != null) {
            plotMarkers(data)
        }
    }

    fun plotMarkers(data: List<T>) {

        // Skipped until the map is ready and shown; configureMapUI and the toggle call back in
        // later.
        if (!isMapReady || !isMapVisible) return
        val map = appMap ?: return

        Log.d(TAG, "plotMarkers ${data.size} items")
        val builder = LatLngBounds.Builder()

        // Clearing before the empty check means an empty list removes old markers and leaves the
        // camera where it is.
        map.clear()

        if (data.isEmpty()) return

        for (d in data) {
            Log.d(TAG, "plotMarkers lat=${d.baseLatitude} lng=${d.baseLongitude}")
            val position = LatLng(d.baseLatitude, d.baseLongitude)
            builder.include(position)
            val options = AppMapMarker.Options(position, d.baseTitle, markerIconResId)
            val marker = map.addMarker(options)
            marker?.setTag(d)
        }

        // The bounds include every item's position, so the camera animation frames all markers. It
        // is built only for a non-empty list, since LatLngBounds.Builder needs at least one point.
        val bounds = builder.build()

        map.animateCamera(bounds, 100)

        shouldMapRedrawMarkers = false

    }

    abstract fun loadData(location: Location, callback: (List<T>?, String?) -> Unit)

    abstract fun createInfoWindowAdapter(activity: Activity): AbstractNearbyInfoWindowAdapter<T, B>

    /**
     * Opens navigation to the item, walking when its walk distance is at most 100 m and driving
     * above that. For example, 80 and 100 give Walk, and 150 gives Drive.
     */
    override fun onItemSelected(item: T) {

        val context = context ?: return
        var mode = NavigationUtils.Mode.Walk

        if (item.baseWalkDistanceMeters > 100) {
            mode = NavigationUtils.Mode.Drive
        }

        NavigationUtils.openNavigation(context, item.baseLatitude, item.baseLongitude, mode)

    }

    /**
     * Every provider fix goes through tryLoadData, which filters out small movements.
     */
    override fun onLocationChanged(location: Location) {
        Log.d(TAG, "onLocationChanged $location")
        location?.run {
            tryLoadData(this)
        }
    }

}
