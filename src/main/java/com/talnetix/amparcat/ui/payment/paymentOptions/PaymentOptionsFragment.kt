/*
 * Lets the user pick a price option and a payment mode for the shared `PlaceOrder.currentOrder`.
 * When the view is created, it reads an existing parking, or else a place and coordinates, from
 * its arguments and closes the activity if no place is found. It then wires the auto-extend
 * switch, the segmented control and the list adapter, and either loads the order's payment options
 * or reuses them. `populateOptions` stores the valid options and may force card mode before
 * `updatePaymentModes` groups option types into segments. Choosing an option either opens its link
 * or writes start dates and auto-extend into the current order before pushing
 * `ParkingPaymentFragment`.
 */
package com.talnetix.amparcat.ui.payment.paymentOptions

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLng
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentPaymentOptionsBinding
import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.model.ParkingPaymentMode
import com.talnetix.amparcat.model.PaymentOption
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.payment.summary.parking.ParkingPaymentFragment
import com.talnetix.amparcat.ui.revolut.RevolutPromotionalFragment
import com.talnetix.amparcat.utils.DateUtils
import com.talnetix.amparcat.utils.UrlUtils
import com.talnetix.amparcat.utils.order.PlaceOrder
import com.talnetix.amparcat.utils.startOfDay
import org.parceler.Parcels
import java.util.Date

/**
 * `paymentAdapter` is created only in `onViewCreated`, so before that the setters below update
 * only the fields.
 */
class PaymentOptionsFragment : BaseBindingFragment<FragmentPaymentOptionsBinding>(R.string.select_duration),
        PaymentOptionsAdapterV2.Listener {

    private var place: Place? = null
    private var carCoordinates: LatLng? = null
    private var paymentAdapter: PaymentOptionsAdapterV2? = null
    private var options: List<PaymentOption> = listOf()
    private var parking: Parking? = null
    /**
     * Mirrored into the adapter's `paymentType` by `setPaymentMode`; the initial "card" is
     * replaced in `onViewCreated` by the mode saved in the session.
     */
    @ParkingPaymentMode
    private var paymentMode: String = "card"
    /**
     * Sorted keys of the active modes; a segment's position indexes into this list, so it must
     * match the segments added in `updatePaymentModes`.
     */
    private var paymentModes = emptyList<String>()

    /**
     * Types in this list get their own segment; any other `uiPaymentType`, including null, is
     * counted under "other".
     */
    private val NON_OTHERS = listOf(
            "sms",
            "card",
            "credit",
            "google pay",
            "EuPlatescPayment",
            "revolut pay"
            )

    companion object {
        private const val Tag = "PaymentOptionsFragment"
        const val KEY_COORDINATES = "KEY_COORDINATES"
        const val KEY_PLACE = "KEY_PLACE"
        const val KEY_PARKING = "KEY_PARKING"

        // Only non-null values are put into the map, under the same keys that `onViewCreated`
        // reads back; place and parking are wrapped with Parcels, while coordinates are stored
        // unwrapped.
        fun open(activity: Activity?, coords: LatLng?, place: Place?, parking: Parking?) {
            UserListActivity.start(activity,
                    "paymentOptionsFragment", object : HashMap<String, Any>() {
                init {
                    coords?.let {
                        put(KEY_COORDINATES, it)
                    }
                    place?.let {
                        put(KEY_PLACE, Parcels.wrap(it))
                    }
                    parking?.let {
                        put(KEY_PARKING, Parcels.wrap(it))
                    }
                }
            })
        }

        // The bundle is expected to carry the `KEY_` entries that `onViewCreated` unwraps.
        fun createWith(bundle: Bundle): PaymentOptionsFragment {
            val fragment = PaymentOptionsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentPaymentOptionsBinding {
        return FragmentPaymentOptionsBinding.inflate(inflater, container, false)
    }

    private fun setOptions(options: List<PaymentOption>) {
        this.options = options
        paymentAdapter?.options = options
    }

    /**
     * The auto-extend switch is shown only in "credit" mode, and this rule is applied on every
     * mode change.
     */
    private fun setPaymentMode(paymentMode: String) {
        this.paymentMode = paymentMode
        paymentAdapter?.paymentType = paymentMode

        binding?.autoExtend?.visibility = if (paymentMode == "credit") View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A parking argument takes precedence: its place, position and auto-extend flag are used.
        // Without one, place and coordinates come from the arguments, and the switch starts from
        // the user's stored default, or false when there is no user.
        parking = Parcels.unwrap<Parking>(arguments?.getParcelable(KEY_PARKING))
        if (parking == null) {
            place = Parcels.unwrap<Place>(arguments?.getParcelable(KEY_PLACE))
            carCoordinates = arguments?.getParcelable(KEY_COORDINATES)

            binding?.autoExtend?.checked = SessionUtils.appUser?.autoExtend ?: false
        } else {
            place = parking!!.place
            carCoordinates = LatLng(parking!!.latitude,parking!!.longitude)
            binding?.autoExtend?.checked = parking!!.isAutoExtend
        }

        // A place is required, because the adapter is built with `place!!` below.
        if (place == null) {
            activity?.finish()
            return
        }

        // Switch changes are sent to the server only when an existing parking is being edited; for
        // a new order the checked state is read later, in `onPaymentOptionSelected`. The response
        // is only logged.
        binding?.autoExtend?.onCheckedChange = { checked ->
            parking?.let {
                it.isAutoExtend = checked!!
                SessionUtils.parking.setParking(it.id, checked) { response, _ ->
                    response?.data?.parking?.let {
                        Log.d(Tag, "autoExtendParking success parking=$it")
                    }
                }
            }
        }

        binding?.pricesRv?.layoutManager = LinearLayoutManager(context)
        paymentAdapter = PaymentOptionsAdapterV2(place!!, this)
        binding?.pricesRv?.adapter = paymentAdapter

        context?.let {
            binding?.segmentedControl?.setTypeFace(ResourcesCompat.getFont(it, R.font.sf_compact_text_heavy))
        }
        binding?.segmentedControl?.forceLayout()
        binding?.segmentedControl?.visibility = if(PlaceOrder.currentOrder.creditsDisabled) View.GONE else  View.VISIBLE
        // The bounds check ignores positions outside `paymentModes`. The chosen mode is saved to
        // the session, so it is restored the next time the screen opens.
        binding?.segmentedControl?.addOnSegmentSelectListener{ segmentedHolder, isSelected, isReselected->
            if (segmentedHolder.absolutePosition < paymentModes.count()) {
                setPaymentMode(paymentModes[segmentedHolder.absolutePosition])
                SessionUtils.saveParkingPaymentMode(paymentMode);
            }
        }
        binding?.promotionText?.setOnClickListener {
            RevolutPromotionalFragment.open(context ?: return@setOnClickListener)
        }

        // Restores the last saved mode before options load; `updatePaymentModes` later replaces it
        // if no option supports it.
        setPaymentMode(SessionUtils.parkingPaymentMode)

        // An empty `paymentOptions` list is taken as not yet loaded, so a spinner is shown while
        // loading. Both branches populate from `paymentValidOptions`, not `paymentOptions`.
        if (PlaceOrder.currentOrder.paymentOptions.isEmpty()) {
            binding?.pricesRv?.visibility = View.GONE
            binding?.loading?.visibility = View.VISIBLE
            PlaceOrder.currentOrder.loadPaymentOptions { populateOptions(PlaceOrder.currentOrder.paymentValidOptions) }
        } else {
            populateOptions(PlaceOrder.currentOrder.paymentValidOptions)
        }
    }

    private fun populateOptions(paymentOptions: List<PaymentOption>) {
        Log.d(Tag, "populateOptions paymentOptions=${paymentOptions.size}")

        setOptions(paymentOptions)
        // Card mode is also persisted here, so a saved credit mode is not restored next time while
        // credits are unavailable.
        if (!PlaceOrder.currentOrder.canPayWithCredits) {
            Log.d(Tag, "populateOptions cannot pay with credits, resetting to card")
            setPaymentMode("card")
            SessionUtils.saveParkingPaymentMode(paymentMode)
        }

        binding?.pricesRv?.visibility = View.VISIBLE
        binding?.loading?.visibility = View.GONE
        // Repeated here because `paymentMode` may have just been reset to card.
        binding?.autoExtend?.visibility = if (paymentMode == "credit") View.VISIBLE else View.GONE
        binding?.emptyText?.visibility = if (paymentOptions.isEmpty()) View.VISIBLE else View.GONE

        updatePaymentModes()
    }

    /**
     * Example: options of types "sms", "EuPlatescPayment" and an unlisted type give the modes
     * ["EuPlatescPayment", "other", "sms"]. Uppercase sorts before lowercase in String order. If
     * the current mode was "credit", it is not in that list, so "EuPlatescPayment" becomes the
     * mode. Three modes give three columns.
     */
    private fun updatePaymentModes() {
        context?.let { context ->
            Log.d(Tag, "updatePaymentModes")
            val modes = hashMapOf(
                    "sms" to false,
                    "card" to false,
                    "credit" to false,
                    "google pay" to false,
                    "EuPlatescPayment" to false,
                    "revolut pay" to false
            ,   "other" to false)

            // Payment types outside NON_OTHERS are grouped under "other"
            options.forEach {
                Log.d(Tag, "updatePaymentModes option=$it")
                val key = it.uiPaymentType?.takeIf { type -> NON_OTHERS.contains(type) } ?: "other"
                modes[key] = true
            }
            // Insertion order does not matter here, because the keys are sorted afterwards.
            val activeModes = LinkedHashMap<String, Boolean>()
            modes.forEach {
                if(it.value) {
                    activeModes[it.key] = it.value
                }
            }
            Log.d(Tag, "updatePaymentModes activeModes=$activeModes")
            paymentModes = activeModes.keys.toList().sorted()
            if (!paymentModes.contains(paymentMode)) {
                Log.d(Tag, "updatePaymentModes resetting paymentMode to card")
                // With no options at all, the list is empty and the mode falls back to "card".
                setPaymentMode(paymentModes.firstOrNull() ?: "card")
            }

            Log.d(Tag, "updatePaymentModes paymentModes=$paymentModes, paymentMode=$paymentMode")
            binding?.segmentedControl?.removeAllSegments()
            // Segments are added only for two or more modes; with fewer, the control stays empty
            // and is hidden below.
            if (paymentModes.count() > 1) {
                // 2 modes give 2 columns and 3 give 3; 4 or more wrap into 2 columns.
                binding?.segmentedControl?.setColumnCount(if (paymentModes.count() < 4) paymentModes.count() else 2)
                binding?.segmentedControl?.addSegments(paymentModes.map { ParkingPaymentMode.getTitle(context, it) })
                if (paymentModes.isNotEmpty()) {
                    val index = paymentModes.indexOf(paymentMode)
                    Log.d(Tag, "updatePaymentModes index=$index")
                    if (index >= 0) {
                        binding?.segmentedControl?.setSelectedSegment(index)
                    }
                }
            }

            binding?.segmentedControl?.visibility = if (paymentModes.count() < 2) View.GONE else View.VISIBLE

            binding?.segmentedControl?.forceLayout()

            binding?.promotionText?.visibility = View.GONE
            // The promotion is shown only when some option has the exact type "revolut pay".
            if(modes["revolut pay"] == true) {
                binding?.promotionText?.visibility = View.VISIBLE
            }
        }
    }

    private fun getShouldHideExtend(): Boolean {
        return paymentMode == "card" && parking == null
    }

    override fun onPaymentOptionSelected(option: PaymentOption) {
        // An option with a button link only opens the URL; the order is left unchanged.
        option.absoluteButtonLink?.let {
            UrlUtils.openUrlIn(activity, it)
            return
        }
        val currentOrder = PlaceOrder.currentOrder
        currentOrder.paymentOption = option

        // Only schedulable options get a start date; the others clear both `minimumDate` and
        // `startDate`.
        if (option.appSchedulableType != null) {
            val isDateAndTime = (option.appSchedulableType == "date-and-time")
            val date: Date? = when {
                // With no chained subscription, the date is chosen as follows. Before today's
                // schedule, it is today's schedule start. Inside the schedule with
                // "date-and-time", it is now. Otherwise it is the next day's schedule start
                // truncated to the start of the day, or tomorrow's start; "date-and-time" keeps
                // the untruncated next-day start instead.
                currentOrder.chainedSubscription == null -> {
                    when {
                        currentOrder.isBeforeTodaySchedule ->
                            currentOrder.scheduleTodayStartDate
                        currentOrder.isInSchedule && isDateAndTime ->
                            Date()
                        else  -> {
                            var nextDayDate: Date? = currentOrder.scheduleNextDayStartDate?.startOfDay() ?: DateUtils.tomorrow().startOfDay()
                            if (isDateAndTime) {
                                currentOrder.scheduleNextDayStartDate?.let {
                                    nextDayDate = it
                                }
                            }
                            nextDayDate
                        }
                    }
                }
                else -> {
                    // `endDate` is in seconds. Adding 1 and multiplying by 1000 gives
                    // milliseconds: `endDate` 1000 gives `Date(1001000)`, one second after the
                    // subscription ends. For "date-and-time", a later schedule start replaces this
                    // date.
                    var chainedDate = Date((currentOrder.chainedSubscription!!.endDate + 1) * 1000)
                    if (isDateAndTime) {
                        currentOrder.getScheduleStartDate(chainedDate)?.let {
                            if (it > chainedDate) {
                                chainedDate = it
                            }
                        }
                    }
                    chainedDate
                }
            }

            Log.d(Tag, "onPaymentOptionSelected date=$date")
            // The same date serves as both the earliest allowed start and the preselected start.
            currentOrder.minimumDate = date
            currentOrder.startDate = date
        } else {
            currentOrder.minimumDate = null
            currentOrder.startDate = null
        }
        // Subscriptions never auto-extend, whatever the switch shows.
        val autoExtend = binding?.autoExtend?.checked == true && !option.isSubscription
        PlaceOrder.currentOrder.autoExtend = autoExtend
        // Navigation happens only after the option, dates and auto-extend flag are all set on the
        // current order.
        getUserListActivity()?.addFragment(ParkingPaymentFragment())
    }

}
