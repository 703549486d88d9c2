/*
 * Shows nearby parking places both as a list and as map info windows by filling in the
 * place-specific parts of the generic nearby base fragment. loadData sends the device coordinates
 * to the closest-parking endpoint and passes either the returned locations or an error string to
 * the callback. The list adapter inflates item bindings and wraps them in PlaceViewHolder, and the
 * info window adapter inflates the same item layout. Both fill it through the shared
 * populateNearbyPlace function, so a row and a map popup match, except that the popup hides its
 * separator.
 */
package com.talnetix.amparcat.ui.utils.nearby

import android.app.Activity
import android.location.Location
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ItemNearbyPlaceBinding
import com.talnetix.amparcat.model.NearbyPlace
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.NearPlacesResponseData
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.map.AppMapMarker
import com.talnetix.amparcat.ui.utils.nearby.base.AbstractNearbyBaseAdapter
import com.talnetix.amparcat.ui.utils.nearby.base.AbstractNearbyBaseFragment
import com.talnetix.amparcat.ui.utils.nearby.base.AbstractNearbyInfoWindowAdapter
import com.talnetix.amparcat.utils.UIUtils

class NearbyPlacesFragment : AbstractNearbyBaseFragment<NearbyPlace,
        ItemNearbyPlaceBinding,
        NearbyPlacesFragment.PlaceViewHolder>(
    titleResId = R.string.near_parkings, descriptionResId = R.string.np_notice
) {

    companion object {
        const val TAG = "NearbyPlacesFragment"

        fun openActivity(activity: Activity) {
            UserListActivity.start(activity, "nearbyPlaces")
        }
    }

    /**
     * The "5" is a fixed string placed into the message format; loadData sends no radius, so
     * nothing ties this number to the request.
     */
    override fun setupEmptyText() {
        binding?.emptyTextView?.text = getString(
            R.string.no_nearby_parking_lots,
            "5"
        )
    }

    override fun createAdapter() = Adapter(this)

    override fun createInfoWindowAdapter(activity: Activity) = InfoWindowAdapter(activity)

    override fun loadData(location: Location, callback: (List<NearbyPlace>?, String?) -> Unit) {
        ApiHelper.getApi().getClosestParkingPlaces(location.latitude, location.longitude)
            .enqueue(object : ApiCallback<BaseResponse<NearPlacesResponseData>>() {
                override fun success(data: BaseResponse<NearPlacesResponseData>) {
                    // When the response has no data body, the callback gets a null list and a null
                    // error together, so it can receive two nulls.
                    callback(data.data?.locations, null)
                }

                override fun failure(error: String?) {
                    // Only the parent handler gets the server-error fallback text; the callback
                    // below still gets the raw error, which may be null.
                    super.failure(error ?: UIUtils.getString(R.string.server_error))
                    callback(null, error)
                }
            })
    }

    class PlaceViewHolder(
        binding: ItemNearbyPlaceBinding,
        listener: AbstractNearbyBaseAdapter.ClickListener<NearbyPlace>
    ) : AbstractNearbyBaseAdapter.AbstractViewHolder<NearbyPlace, ItemNearbyPlaceBinding>(binding, listener) {

        override fun getContainer(): View = binding.container

        /**
         * Logs the item and then delegates, so list rows follow the same filling rules as the info
         * window.
         */
        override fun updateUI(item: NearbyPlace) {
            Log.d(
                TAG,
                "updateUI item.baseTitle=${item.baseTitle}, item.baseWalkDuration=${item.baseWalkDuration}"
            )
            populateNearbyPlace(binding, item)
        }
    }

    class Adapter(listener: AbstractNearbyBaseAdapter.ClickListener<NearbyPlace>) :
        AbstractNearbyBaseAdapter<NearbyPlace, ItemNearbyPlaceBinding, PlaceViewHolder>(listener) {
        override fun inflateItem(
            inflater: LayoutInflater,
            parent: ViewGroup,
            attachToRoot: Boolean
        ) = ItemNearbyPlaceBinding.inflate(inflater, parent, attachToRoot)

        override fun createViewHolder(
            binding: ItemNearbyPlaceBinding,
            listener: AbstractNearbyBaseAdapter.ClickListener<NearbyPlace>
        ) = PlaceViewHolder(binding, listener)
    }

    class InfoWindowAdapter(activity: Activity) :
        AbstractNearbyInfoWindowAdapter<NearbyPlace, ItemNearbyPlaceBinding>(activity) {

        override fun inflate(inflater: LayoutInflater) = ItemNearbyPlaceBinding.inflate(inflater)

        override fun populate(
            binding: ItemNearbyPlaceBinding,
            model: NearbyPlace,
            marker: AppMapMarker
        ) {
            populateNearbyPlace(binding, model)
            // The safe call is there because view binding makes a view nullable when some layout
            // variants lack it; a popup has no following row to separate.
            binding.separatorView?.visibility = View.GONE
        }
    }
}

// Fills a nearby parking item; available slots and walking info stay hidden.
private fun populateNearbyPlace(binding: ItemNearbyPlaceBinding, item: NearbyPlace) {
    // The context, format strings and colors are resolved once per call and reused in the binding
    // block below.
    val c = binding.root.context
    val availableSlotsFormat = c.getString(R.string.tv_nearp_slots)
    val totalSlotsFormat = c.getString(R.string.tv_nearp_total_slots)
    val lowAvlPkgSpots = c.getColor(R.color.low_avl_pkg_spots)
    val greenText = c.getColor(R.color.green_text)

    val availableParkingSpots = item.available_parking_spots
    with(binding) {
        title.text = item.baseSubtitle
        // The address view shows text built from the schedule parts, not a street address.
        address.text = UIUtils.getStringFormFromSchedules(item.schedule_parts)
        totalSlots.text = totalSlotsFormat.format(item.max_nr_places)
        // A negative count means availability is unknown: -1 shows the unknown text, while 3 is
        // formatted into the available-slots format.
        availableSlots.text = if (availableParkingSpots < 0) c.getString(R.string.nearpkg_ukn_avl)
            else availableSlotsFormat.format(availableParkingSpots)
        // The threshold is inclusive, so 10 shows green while 9, 0 or an unknown negative value
        // get the low-availability color.
        availableSlots.setTextColor(if( availableParkingSpots >= 10) greenText else lowAvlPkgSpots)
        availableSlots.visibility = View.GONE
        driveDuration.text = item.duration_car
        walkDuration.text = item.walking_duration
        walkIcon.visibility = View.GONE
        walkDuration.visibility = View.GONE
    }
}
