/*
 * Shows the parking registrations active near the device and lets the user check a car number
 * against the same service. On view creation it asks FindMe for the location; whichever callback
 * fires (foundLocation or couldntFindLocation) then runs loadNearby, which fills the list. The
 * flags isLoadingMyLocation, isLoading and isCMPB, together with the adapter's items, are the
 * state that updateUI reads to pick the loading view, the list or the empty state, so every change
 * to them is followed by updateUI. Both requests send the place id and coordinates from the
 * location step, or null and 0.0 when none were found.
 */
package com.talnetix.amparcat.ui.utils

import android.app.Activity
import android.location.Location
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentCheckParkingRegistrationBinding
import com.talnetix.amparcat.databinding.ItemCheckParkingRegistrationBinding
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.CheckActiveRegistrationData
import com.talnetix.amparcat.model.responses.NearbyActiveRegistrationData
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.map.MapPlaceManager
import com.talnetix.amparcat.ui.utils.nearby.NearbyPlacesFragment
import com.talnetix.amparcat.utils.FindMe
import com.talnetix.amparcat.utils.UIUtils

class CheckParkingRegistrationFragment: BaseBindingFragment<FragmentCheckParkingRegistrationBinding>(R.string.check_parking_registration), FindMe.FindMeListener  {

    companion object {
        fun openActivity(activity: Activity?) {
            UserListActivity.start(activity, "checkParkingRegistration")
        }
    }

    private val adapter = Adapter()

    // True when the current location lies inside the Bucharest parking area
    private var isCMPB = false
    /**
     * Network requests and the location lookup each have their own flag, so either one still
     * pending keeps the loading view shown and the input disabled.
     */
    private var isLoading = false
    private var isLoadingMyLocation = false

    private var location: Location? = null
    private var place: Place? = null

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentCheckParkingRegistrationBinding {
        return FragmentCheckParkingRegistrationBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.infoSubtitle?.setMessage(getString(R.string.check_parking_registration_subtitle, "AmParcat/.ro/"))

        binding?.list?.layoutManager = LinearLayoutManager(context)
        binding?.list?.adapter = adapter
        // Appends AllCaps to the input's existing filters instead of replacing them, so filters
        // already on the field stay active; typing "b123abc" is shown and read as "B123ABC".
        binding?.carNumberInput?.inputValue?.filters = binding?.carNumberInput?.inputValue?.filters?.plus(InputFilter.AllCaps())
        binding?.checkButton?.setOnClickListener { checkCarNumber() }
        binding?.nearbyParkings?.setOnClickListener {
            activity?.let {
                // The current activity is finished before the nearby screen opens, so going back
                // does not return here.
                it.finish()
                NearbyPlacesFragment.openActivity(it)
            }
        }

        // Starts the only chain that loads the list: loadNearby is called solely from the two
        // location callbacks.
        loadMyLocation()
    }

    private fun loadNearby() {
        isLoading = true
        updateUI()

        // Without a fix the request carries a null place id and 0.0, 0.0 as coordinates.
        ApiHelper.getApi().getNearbyActiveParkings(place?.id, location?.latitude ?: 0.0, location?.longitude ?: 0.0)
            .enqueue(object : ApiCallback<BaseResponse<NearbyActiveRegistrationData>>() {
                override fun success(data: BaseResponse<NearbyActiveRegistrationData>) {
                    isLoading = false
                    // The non-null assertion throws if a successful response carries no data
                    // object.
                    isCMPB = data.data!!.inParkingBucharest
                    // Assigning items triggers notifyDataSetChanged through the adapter's setter,
                    // before updateUI decides which view to show.
                    adapter.items = data.data!!.parkings
                    updateUI()
                }

                override fun failure(error: String?) {
                    super.failure(error)
                    // On failure the previous items and isCMPB are kept, so the screen falls back
                    // to whatever the last successful load showed.
                    isLoading = false
                    updateUI()
                }
            })
    }

    private fun checkCarNumber() {
        // An empty string is sent if the binding is gone or the field has no value.
        val carNumber = binding?.carNumberInput?.value ?: ""
        isLoading = true
        updateUI()

        ApiHelper.getApi().checkActiveParking(carNumber, place?.id, location?.latitude ?: 0.0, location?.longitude ?: 0.0)
            .enqueue(object : ApiCallback<BaseResponse<CheckActiveRegistrationData>>() {
                override fun success(data: BaseResponse<CheckActiveRegistrationData>) {
                    isLoading = false
                    // A check refreshes isCMPB but never the list, so the nearby results stay on
                    // screen beneath the alert.
                    isCMPB = data.data!!.inParkingBucharest
                    updateUI()
                    // The alert appears only when the response has a non-null message, after the
                    // views have been refreshed.
                    data.data?.message?.let { UIUtils.showAlert(context, it) }
                }

                override fun failure(error: String?) {
                    super.failure(error)
                    isLoading = false
                    updateUI()
                }
            })
    }

    private fun updateUI() {
        // All three containers are hidden first and exactly one is shown again; for example, with
        // nothing loading, no items and isCMPB false, the empty container shows the not-available
        // text and the nearby button.
        binding?.loadingView?.visibility = View.GONE
        binding?.list?.visibility = View.GONE
        binding?.emptyContainer?.visibility = View.GONE

        if (isLoadingMyLocation || isLoading) {
            binding?.loadingView?.visibility = View.VISIBLE
        } else {
            if (adapter.items.isEmpty()) {
                binding?.emptyContainer?.visibility = View.VISIBLE

                if (isCMPB) {
                    binding?.emptyTextView?.text = ""
                } else {
                    binding?.emptyTextView?.setText(R.string.check_parking_registration_not_available)
                }

                binding?.nearbyParkings?.visibility = if (isCMPB) View.GONE else View.VISIBLE
            } else {
                binding?.list?.visibility = View.VISIBLE
            }
        }

        // Blocking input while anything loads prevents a second check from starting before the
        // first one answers.
        binding?.carNumberInput?.isEnabled = !isLoadingMyLocation && !isLoading
        binding?.checkButton?.isEnabled = !isLoadingMyLocation && !isLoading
    }

    private fun loadMyLocation() {
        isLoadingMyLocation = true
        updateUI()

        // The fragment registers itself as the listener, so the flow continues in foundLocation or
        // couldntFindLocation.
        FindMe.now(context, 2 * 1000, true, this)
    }

    override fun foundLocation(provider: String?, location: Location?) {
        // A null location is stored as is; place then keeps its previous value and loadNearby
        // still runs.
        this.location = location
        isLoadingMyLocation = false

        location?.let {
            place = MapPlaceManager.getPlaceAtPosition(LatLng(it.latitude, it.longitude))
        }

        loadNearby()
    }

    override fun couldntFindLocation() {
        isLoadingMyLocation = false

        // This path posts loadNearby to the UI thread through the activity, so nothing is loaded
        // if the fragment has no activity at that moment.
        activity?.runOnUiThread { loadNearby() }
    }

    class Adapter : RecyclerView.Adapter<Holder>() {

        /**
         * Each new list replaces the old one as a whole and redraws every row.
         */
        var items: ArrayList<NearbyActiveRegistrationData.Parking> = arrayListOf()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(ItemCheckParkingRegistrationBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    class Holder(binding: ItemCheckParkingRegistrationBinding): RecyclerView.ViewHolder(binding.root) {
        /**
         * Each row shows only the parking's car number.
         */
        var carNumberTV: TextView = binding.titleLabel

        fun bind(parking: NearbyActiveRegistrationData.Parking) {
            carNumberTV.text = parking.carNumber

        }
    }
}
