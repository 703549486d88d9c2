/*
 * Lets the user choose email, push and SMS alerts. The choices start from the settings stored on
 * the session user and are saved through SessionUtils. Save disables every control until the
 * callback returns. On success it closes the screen; on failure it re-enables the controls. The
 * fragment acts as the SMS checkbox's CheckedListener, so turning SMS on can be refused when the
 * user has no phone number. The companion builds instances with arguments or opens the screen
 * inside UserListActivity under the carAlerts key.
 */
package com.talnetix.amparcat.ui.account.car

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentCarAlertsBinding
import com.talnetix.amparcat.model.Car
import com.talnetix.amparcat.model.CarNotificationsSettings
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.AppUserData
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.account.phoneNumber.PhoneNumberFragment
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.widgets.AppCheckbox
import org.parceler.Parcels

class CarAlertsFragment : BaseBindingFragment<FragmentCarAlertsBinding>(R.string.car_alerts), AppCheckbox.CheckedListener {


    override fun inflate(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): FragmentCarAlertsBinding {
        return FragmentCarAlertsBinding.inflate(layoutInflater, viewGroup, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing the menu removes every item already in it, so this screen shows no menu
        // actions.
        menu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If there is no session user or no stored settings, the checkboxes keep their layout
        // defaults.
        SessionUtils.getAppUser()?.let { appUser ->
            appUser.notificationsSettings?.let {
                binding?.email?.checked = it.email
                binding?.pushNotifications?.checked = it.push
                binding?.sms?.checked = it.sms
            }
        }

        // Only the SMS box is given this listener, so canChangeCheckedTo is consulted for it
        // alone.
        binding?.sms?.checkedListener = this
        binding?.saveButton?.setOnClickListener {
            enableUI(false)
            // If the binding is missing, false is sent for each channel it cannot read.
            SessionUtils.setNotificationSettings(
                    CarNotificationsSettings(
                            binding?.email?.checked ?: false,
                            binding?.pushNotifications?.checked ?: false,
                            binding?.sms?.checked ?: false
                    ),
                    object : ApiCallback<BaseResponse<AppUserData>>() {
                        override fun success(baseResponse: BaseResponse<AppUserData>?) {
                            enableUI(true)
                            // The screen closes only after the request succeeds.
                            activity?.onBackPressed()
                        }

                        override fun failure(errorMessage: String?) {
                            super.failure(errorMessage)
                            // The controls are re-enabled so the user can retry, after the base
                            // callback has handled the error message.
                            enableUI(true)
                        }
                    }
            )
        }

    }

    /**
     * Blocks edits and repeated saves while a request is in flight.
     */
    fun enableUI(enable: Boolean) {
        binding?.pushNotifications?.isEnabled = enable
        binding?.email?.isEnabled = enable
        binding?.sms?.isEnabled = enable
        binding?.saveButton?.isEnabled = enable
    }

    /**
     * Returns whether the box may take the new state. Unchecking SMS is always allowed, and
     * checking it passes only when the session user has a phone number. Otherwise, including when
     * no user is signed in, a dialog offers to open the phone number screen and the change is
     * refused, so the box stays unchecked.
     */
    override fun canChangeCheckedTo(checkboxView: AppCheckbox, checked: Boolean): Boolean {
        if (checkboxView === binding?.sms) {
            Log.d("CarAlertsFragment", "canChangeCheckedTo " + checked)
            if (!checked) return true

            SessionUtils.getAppUser()?.let { user ->
                if (user.hasPhoneNumber) {
                    return true
                }
            }

            AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert)
                    .setMessage(R.string.sms_alerts_require_phone_number)
                    .setPositiveButton(android.R.string.yes, { _, _ ->
                        PhoneNumberFragment.openActivity(requireActivity())
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show()

            return false
        }
        // Boxes other than SMS are never restricted.
        return true
    }

    companion object {

        fun createWith(bundle: Bundle): CarAlertsFragment {
            val fragment = CarAlertsFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun createWith(car: Car): CarAlertsFragment {
            val fragment = CarAlertsFragment()
            fragment.arguments = buildBundle(car)
            return fragment
        }

        private fun buildBundle(car: Car): Bundle {
            val out = Bundle()
            // The car is wrapped with Parceler and stored under the key car.
            out.putParcelable("car", Parcels.wrap(car))
            return out
        }

        fun openActivity(activity: Activity, car: Car) {
            // The anonymous HashMap subclass fills its extras in an init block, putting the
            // wrapped car under the key car.
            UserListActivity.start(activity, "carAlerts", object : HashMap<String, Any?>() {
                init {
                    put("car", Parcels.wrap(car))
                }
            })
        }

        fun openActivity(activity: Activity) {
            // Opens the same screen without a car extra.
            UserListActivity.start(activity, "carAlerts")
        }
    }
}
