/*
 * Renders a map bubble for locations where parking cannot start, choosing its message, main button
 * and an RCA expiry alert from a BubbleState. The view keeps no state of its own beyond the last
 * state passed to updateUI. The click handler reads that stored state, so a tap before the first
 * updateUI only logs. A host must assign fragment before the button does anything. Depending on
 * the status, the button reverse-geocodes the pin and opens a mail draft, opens the nearby-places
 * screen, or passes the tap to the listener. onLanguageChanged replays the stored state so every
 * string is reloaded.
 */
package com.talnetix.amparcat.ui.parking.bubble.notAvailable

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.BubbleOutsideCityBinding
import com.talnetix.amparcat.model.AbstractDocument
import com.talnetix.amparcat.model.DocumentType
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.parking.ParkingFragment
import com.talnetix.amparcat.ui.parking.bubble.BubbleState
import com.talnetix.amparcat.ui.parking.getLatLngUnderPin
import com.talnetix.amparcat.ui.utils.nearby.NearbyPlacesFragment
import com.talnetix.amparcat.utils.ReverseGeocodeAsyncTask
import com.talnetix.amparcat.utils.UIUtils

class NotAvailableBubbleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "NotAvailableBubbleView"
    }

    /**
     * Set through setBubbleListener; while it is null, RCA and schedule taps do nothing.
     */
    private var bubbleListener: INotAvailableBubbleListener? = null
    /**
     * While this is null, or its activity is null because the fragment is detached, the click
     * handler returns without acting.
     */
    var fragment: ParkingFragment? = null

    /**
     * Holds the last state from updateUI. Both the click handler and onLanguageChanged read it.
     */
    private var state: BubbleState? = null
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout.
     */
    private val binding: BubbleOutsideCityBinding = BubbleOutsideCityBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.button.setOnClickListener listener@{
            val fragment = fragment ?: return@listener
            val activity = fragment.activity ?: return@listener
            when (state?.status) {
                BubbleState.Status.OutsideCity -> {
                    // The task turns the LatLng under the pin into an address string and passes it
                    // to onPostExecute.
                    object : ReverseGeocodeAsyncTask(activity) {
                        override fun onPostExecute(s: String?) {
                            super.onPostExecute(s)
                            // The geocode finishes asynchronously, so the view is checked again
                            // before it builds the mail.
                            if (this@NotAvailableBubbleView.context == null) {
                                return
                            }

                            var address: String? = s
                            val subject: String
                            // A null or empty result becomes "", so the subject is still
                            // formatted. For example, a null result gives a subject with an empty
                            // place.
                            if (TextUtils.isEmpty(address ?: "")) {
                                address = ""
                            }
                            subject = address?.let {
                                activity?.getString(R.string.want_amparcat_in_x)?.format("AmParcat/.ro/", address)
                            } ?: ""
                            // A mail draft opens even when geocoding found nothing.
                            UIUtils.openMail(activity, subject, "contact@mail.example")
                        }
                    }.execute(fragment.getLatLngUnderPin())
                }
                // This status and OnPlaceNotInProgram both lead to the nearby-places screen.
                BubbleState.Status.InsideCityNotOnPlace -> {
                    NearbyPlacesFragment.openActivity(activity)
                }
                BubbleState.Status.OnPlaceNotInProgram -> {
                    NearbyPlacesFragment.openActivity(activity)
                }
                // The host decides what Park means outside the schedule.
                BubbleState.Status.OnPlaceNotInProgramCanSchedule -> {
                    bubbleListener?.onParkClickedWhileNotInSchedule()
                }
                else -> {
                    // Reached for Searching or a null status. updateUI hides the button container
                    // while Searching.
                    Log.d(TAG, "pressed on button while status is ${state?.status}. how???")
                }
            }
        }
        binding.rcaAlert.setOnClickListener {
            // Disabled briefly to ignore repeated taps
            binding.rcaAlert.isEnabled = false
            postDelayed({ binding.rcaAlert.isEnabled = true }, 1000)
            bubbleListener?.onPressRcaAlert()
        }
    }

    fun setBubbleListener(listener: INotAvailableBubbleListener?) {
        bubbleListener = listener
    }

    fun updateUI(state: BubbleState) {
        this.state = state
        val status = state.status
        // A missing user, default car or current RCA document leaves the alert hidden.
        val user = SessionUtils.getAppUser()
        val defaultCar = user?.defaultCarNumber
        val rcaDocument = SessionUtils.carDocuments.getCurrent(DocumentType.Rca.id)
        val rcaExpiredInfo = rcaDocument?.expireInfo
        val isLoadingDetails = state.loadingDetails

        Log.d(TAG, "updateUI status=$status, isLoadingDetails=$isLoadingDetails")

        binding.loadingView.visibility = if (status === BubbleState.Status.Searching) View.VISIBLE else View.GONE
        // All of these must hold: the status is not Searching, a default car exists, and the
        // expiry is one of the four listed values. Expired with a default car shows the alert,
        // while a valid document hides it.
        val showRcaAlert = status != BubbleState.Status.Searching && defaultCar != null && (rcaExpiredInfo == AbstractDocument.ExpiredInfo.Expired || rcaExpiredInfo == AbstractDocument.ExpiredInfo.ExpiresSoon || rcaExpiredInfo == AbstractDocument.ExpiredInfo.ExpiresToday || rcaExpiredInfo == AbstractDocument.ExpiredInfo.ExpiresThisWeek)
        if (showRcaAlert) {
            binding.rcaAlert.text = "RCA - $defaultCar"
            // The value cannot be null here, because showRcaAlert requires one of the four
            // non-null values.
            val color = ContextCompat.getColor(context, rcaExpiredInfo!!.textColorRes)
            binding.rcaAlert.setTextColor(color)
            // The icon is tinted with the same expiry color as the text.
            TextViewCompat.setCompoundDrawableTintList(binding.rcaAlert, ColorStateList.valueOf(color))
        }
        binding.rcaAlert.visibility = if (showRcaAlert) View.VISIBLE else View.GONE
        binding.buttonContainer.visibility = if (status == BubbleState.Status.Searching) View.GONE else View.VISIBLE
        // Loading details swaps the button for a spinner inside the container, whatever the
        // status.
        binding.button.visibility = if (state.loadingDetails) View.GONE else View.VISIBLE
        binding.buttonLoading.visibility = if (state.loadingDetails) View.VISIBLE else View.GONE

        binding.messageView.text = when (status) {
            BubbleState.Status.OutsideCity -> {
                context.getString(R.string.currently_not_available_here)
            }
            BubbleState.Status.InsideCityNotOnPlace -> {
                context.getString(R.string.outside_parking_area)
            }
            BubbleState.Status.OnPlaceNotInProgram, BubbleState.Status.OnPlaceNotInProgramCanSchedule -> {
                // Prefers the schedule text from the state and falls back to a generic message.
                state.scheduleText ?: (context.getString(R.string.not_on_schedule_simple) ?: "")
            }
            BubbleState.Status.Searching -> {
                context.getString(R.string.searching_parkings_near_you)
            }
            else -> {
                // Any other status clears the message.
                null
            }
        }

        binding.button.text = when (status) {
            BubbleState.Status.OutsideCity -> {
                context.getString(R.string.want_amparcat_ro, "AmParcat/.ro/")
            }
            BubbleState.Status.InsideCityNotOnPlace, BubbleState.Status.OnPlaceNotInProgram -> {
                context.getString(R.string.nearby_parkings)
            }
            BubbleState.Status.OnPlaceNotInProgramCanSchedule -> {
                context.getString(R.string.park_button)
            }
            else -> {
                // Any other status, Searching included, clears the button text.
                null
            }
        }
    }

    fun onLanguageChanged() {
        // Re-runs updateUI so that localized strings reload. Before the first updateUI, this does
        // nothing.
        state?.let { updateUI(it) }
    }
}
