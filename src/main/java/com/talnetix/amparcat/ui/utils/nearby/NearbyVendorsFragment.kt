/*
 * Shows vendors near a location for one VendorActivity, both as list rows and as map marker info
 * windows. The activity is stored Parceler-wrapped under the "vendorActivity" key in the fragment
 * arguments, and onViewCreatedInternal unwraps it. loadData needs that step to have run first:
 * with no activity id it reports an error instead of making a request. Adapter builds
 * VendorViewHolders, and both the holders and InfoWindowAdapter fill the same item binding through
 * populateVendor. Website, email and phone taps go back to this fragment, which acts as the
 * NearbyVendorsListener.
 */
package com.talnetix.amparcat.ui.utils.nearby

import android.app.Activity
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ItemNearbyVendorBinding
import com.talnetix.amparcat.model.Vendor
import com.talnetix.amparcat.model.VendorActivity
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.VendorsData
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.map.AppMapMarker
import com.talnetix.amparcat.ui.utils.nearby.base.AbstractNearbyBaseAdapter
import com.talnetix.amparcat.ui.utils.nearby.base.AbstractNearbyBaseAdapter.AbstractViewHolder
import com.talnetix.amparcat.ui.utils.nearby.base.AbstractNearbyBaseAdapter.ClickListener
import com.talnetix.amparcat.ui.utils.nearby.base.AbstractNearbyBaseFragment
import com.talnetix.amparcat.ui.utils.nearby.base.AbstractNearbyInfoWindowAdapter
import com.talnetix.amparcat.utils.PhoneUtils
import com.talnetix.amparcat.utils.UIUtils
import com.talnetix.amparcat.utils.UrlUtils

import org.parceler.Parcels

class NearbyVendorsFragment : AbstractNearbyBaseFragment<Vendor, ItemNearbyVendorBinding, NearbyVendorsFragment.VendorViewHolder>(emptyTextResId = R.string.nearby_vendors_empty_text), NearbyVendorsListener {
    companion object {
        const val TAG = "NearbyVendorsFragment"

        /**
         * Puts the wrapped activity into an extras map under the same key that createWith(bundle)
         * reads, then starts UserListActivity with the "nearbyVendors" identifier.
         */
        fun openActivity(context: Context, vendorActivity: VendorActivity) {
            val extras = object : HashMap<String, Any?>() {
                init {
                    put("vendorActivity", Parcels.wrap(vendorActivity))
                }
            }
            UserListActivity.start(context, "nearbyVendors", extras)
        }

        /**
         * Sets the title now and stores a wrapped copy in the arguments, so onViewCreatedInternal
         * can read the activity back later.
         */
        fun createWith(vendorActivity: VendorActivity) = NearbyVendorsFragment().also {
            it.title = vendorActivity.title
            it.arguments = buildBundle(vendorActivity)
        }

        /**
         * Uses the given bundle as the arguments unchanged. The title is set only when the bundle
         * holds a non-null VendorActivity under the key. If the key is missing, the title stays
         * unset and loadData later reports "No vendor data".
         */
        fun createWith(bundle: Bundle) = NearbyVendorsFragment().also {
            val activity = bundle.getParcelable<Parcelable>("vendorActivity")?.let {
                Parcels.unwrap<VendorActivity?>(it)
            }
            if (activity != null) {
                it.title = activity.title
            }
            it.arguments = bundle
        }

        private fun buildBundle(vendorActivity: VendorActivity): Bundle {
            val bundle = Bundle()
            bundle.putParcelable("vendorActivity", Parcels.wrap(vendorActivity))
            return bundle
        }

        /**
         * Every view is reached with ?. so a view the binding lacks is simply skipped. Each
         * optional field is first hidden and then shown only for a non-null value. A reused
         * binding therefore never keeps the previous vendor's website, email, phone, schedule or
         * logo.
         */
        private fun populateVendor(binding: ItemNearbyVendorBinding, item: Vendor, marker: AppMapMarker? = null) = binding.run {
            title?.text = item.baseTitle
            // The title hides on null or blank text. The other fields check only for null, so an
            // empty string still shows.
            title?.visibility = if (!item.baseTitle.isNullOrBlank()) View.VISIBLE else View.GONE

            address?.text = item.baseSubtitle

            driveDuration?.text = item.duration_car

            walkDuration?.text = item.walking_duration

            // The walking views are always hidden, even though walkDuration text was just set.
            walkIcon?.visibility = View.GONE
            walkDuration?.visibility = View.GONE

            schedule?.visibility = View.GONE
            item.getSchedulePretty()?.let {
                schedule?.text = it
                schedule?.visibility = View.VISIBLE
            }

            website?.visibility = View.GONE
            item.website?.let {
                website?.text = it
                website?.visibility = View.VISIBLE
            }

            phoneNumber?.visibility = View.GONE
            item.phoneNumber?.let {
                phoneNumber?.text = it
                phoneNumber?.visibility = View.VISIBLE
            }

            email?.visibility = View.GONE
            item.email?.let {
                email?.text = it
                email?.visibility = View.VISIBLE
            }

            logoContainer?.visibility = View.GONE
            // The marker is null for list rows and non-null for info windows. logoView must exist
            // whenever a logo is set, because of the !! below.
            item.logo?.let {
                logoContainer?.visibility = View.VISIBLE
                AbstractNearbyInfoWindowAdapter.loadImage(it, logoView!!, marker)
            }

        }
    }
    /**
     * Null until onViewCreatedInternal runs, and also when the arguments lack the key.
     */
    private var vendorActivity: VendorActivity? = null

    override fun onViewCreatedInternal() {
        super.onViewCreatedInternal()
        vendorActivity = arguments?.let {
            Parcels.unwrap<VendorActivity?>(it.getParcelable<Parcelable>("vendorActivity"))
        }

        setDescriptionText(vendorActivity?.description)
    }

    /**
     * With no activity id, the callback gets (null, message) at once and no request is sent.
     * Otherwise the request runs asynchronously. Success passes the vendor list, or null if the
     * response has no data, with a null error. Failure runs the base failure handling first and
     * then passes (null, error).
     */
    override fun loadData(location: Location, callback: (List<Vendor>?, String?) -> Unit) {
        val activityId = vendorActivity?.id
        if (activityId == null) {
            Log.w(TAG, "loadData activity id is null")
            callback(null, "No vendor data")
            return
        }

        Log.w(TAG, "loadData...")
        ApiHelper.getApi().getVendors(location.latitude, location.longitude, activityId).enqueue(object : ApiCallback<BaseResponse<VendorsData>>() {
            override fun success(data: BaseResponse<VendorsData>) {
                callback(data.data?.vendors, null)
            }

            override fun failure(error: String?) {
                super.failure(error)
                callback(null, error)
            }
        })
    }

    override fun createAdapter(): AbstractNearbyBaseAdapter<Vendor, ItemNearbyVendorBinding, VendorViewHolder> {
        // The fragment serves twice: as the base row click listener and as the vendor action
        // listener.
        return Adapter(this, this)
    }

    override fun createInfoWindowAdapter(activity: Activity): AbstractNearbyInfoWindowAdapter<Vendor, ItemNearbyVendorBinding> {
        return InfoWindowAdapter(activity, this)
    }

    override fun onPressWebsite(item: Vendor) {
        item.website?.let {
            activity?.let { a ->
                var url = it
                if (url.startsWith("http").not()) {
                    url = "https://$url"
                }

                UrlUtils.openUrlIn(a, url)
            }
        }
    }

    /**
     * Does nothing when the email is null or the fragment is detached from its activity.
     */
    override fun onPressEmail(item: Vendor) {
        item.email?.let {
            activity?.let { a ->
                UIUtils.openMail(a, "", it)
            }
        }
    }

    /**
     * Unlike the other two actions, this one does no null checks: the context and phone number are
     * handed over as they are.
     */
    override fun onPressPhoneNumber(item: Vendor) {
        PhoneUtils.callNumber(context, item.phoneNumber)
    }

    /**
     * Fills a marker's info window with the same vendor layout and binds its taps to
     * vendorListener.
     */
    class InfoWindowAdapter(activity: Activity, private val vendorListener: NearbyVendorsListener) : AbstractNearbyInfoWindowAdapter<Vendor, ItemNearbyVendorBinding>(activity) {
        override fun inflate(inflater: LayoutInflater): ItemNearbyVendorBinding {
            return ItemNearbyVendorBinding.inflate(inflater)
        }

        override fun populate(binding: ItemNearbyVendorBinding, model: Vendor, marker: AppMapMarker) {
            populateVendor(binding, model, marker)

            // Only info windows hide the separator; populateVendor never touches it.
            binding.separatorView?.visibility = View.GONE

            binding.website?.setOnClickListener {
                vendorListener.onPressWebsite(model)
            }

            binding.email?.setOnClickListener {
                vendorListener.onPressEmail(model)
            }

            binding.phoneNumber?.setOnClickListener {
                vendorListener.onPressPhoneNumber(model)
            }

        }
    }

    /**
     * bind sets the tap listeners again on every call using the current item. A recycled row
     * therefore reports the vendor it now shows, not an earlier one.
     */
    class VendorViewHolder(binding: ItemNearbyVendorBinding,
                           listener: ClickListener<Vendor>,
                           private val vendorListener: NearbyVendorsListener) : AbstractViewHolder<Vendor, ItemNearbyVendorBinding>(binding, listener) {
        override fun getContainer(): View? {
            return binding.container
        }

        override fun bind(item: Vendor) {
            super.bind(item)
            binding.website?.setOnClickListener {
                vendorListener.onPressWebsite(item)
            }

            binding.email?.setOnClickListener {
                vendorListener.onPressEmail(item)
            }

            binding.phoneNumber?.setOnClickListener {
                vendorListener.onPressPhoneNumber(item)
            }

        }

        /**
         * No marker is passed, so list rows load the logo without one.
         */
        override fun updateUI(item: Vendor) {
            Log.d(TAG, "updateUI item.baseTitle=${item.baseTitle}, item.baseWalkDuration=${item.baseWalkDuration}")
            populateVendor(binding, item)
        }
    }

    /**
     * Gives the base adapter the vendor inflater and holder factory, and passes vendorListener
     * into each new holder.
     */
    class Adapter(listener: ClickListener<Vendor>,
                  private val vendorListener: NearbyVendorsListener) : AbstractNearbyBaseAdapter<Vendor, ItemNearbyVendorBinding, VendorViewHolder>(listener) {
        override fun createViewHolder(binding: ItemNearbyVendorBinding, listener: ClickListener<Vendor>): VendorViewHolder {
            return VendorViewHolder(binding, listener, vendorListener)
        }

        override fun inflateItem(inflater: LayoutInflater, parent: ViewGroup, attachToRoot: Boolean): ItemNearbyVendorBinding {
            return ItemNearbyVendorBinding.inflate(inflater, parent, attachToRoot)
        }

    }
}
