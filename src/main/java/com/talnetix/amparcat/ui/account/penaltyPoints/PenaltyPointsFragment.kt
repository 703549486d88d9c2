/*
 * Shows a form for recording penalty points with a date, a point count and observations. It checks
 * them against the session's current count and a 15-point ceiling, then sends them through
 * SessionUtils.addPenaltyPoints and goes back when that succeeds. The other buttons push the
 * history, driving-schools and suspend-license fragments onto the host. This only happens when the
 * host is a UserListActivity. Which of the two suspend buttons is visible is decided once, when
 * the view is created, from the stored status count.
 */
package com.talnetix.amparcat.ui.account.penaltyPoints

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentPenaltyPointsBinding
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.widgets.AppFormDatePicker
import com.talnetix.amparcat.utils.UIUtils

import java.util.Date

class PenaltyPointsFragment: BaseBindingFragment<FragmentPenaltyPointsBinding>(
    titleResId = R.string.penalty_points
), AppFormDatePicker.Listener {

    /**
     * The binding is inflated with attachToRoot false, so the fragment attaches the root itself.
     */
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentPenaltyPointsBinding {
        return FragmentPenaltyPointsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe cast makes these taps do nothing when the fragment sits in any other activity.
        binding?.historyButton?.setOnClickListener {
            (activity as? UserListActivity)?.addFragment(PenaltyPointsHistoryFragment())
        }
        binding?.discountsButton?.setOnClickListener {
            (activity as? UserListActivity)?.addFragment(DrivingSchoolsV2Fragment())
        }
        binding?.saveButton?.setOnClickListener {
            onPressSave()
        }
        binding?.suspendLicenseButton?.setOnClickListener {
            onPressSuspend()
        }
        binding?.suspendLicenseRedButton?.setOnClickListener {
            onPressSuspend()
        }
        // Once the 15 point limit is reached, the red suspend button is shown instead
        if ((SessionUtils.getPenaltyPointsStatus()?.count ?: 0) >= 15) {
            binding?.suspendLicenseButton?.visibility = View.GONE
            binding?.suspendLicenseRedButton?.visibility = View.VISIBLE
        } else {
            binding?.suspendLicenseButton?.visibility = View.VISIBLE
            binding?.suspendLicenseRedButton?.visibility = View.GONE
        }

        // The picker is capped at today, and registering this fragment as listener makes
        // datePickerDialogWillOpen run before the dialog shows.
        binding?.datePicker?.setMaxCurrentDay()
        binding?.datePicker?.listener = this
    }

    override fun datePickerDialogWillOpen(picker: AppFormDatePicker) {
        UIUtils.hideKeyboard(activity)
    }

    /**
     * Turned off while the save request runs and back on in both callbacks, so the form can't be
     * edited mid-request.
     */
    private fun enableUI(enable: Boolean) {
        binding?.historyButton?.isEnabled = enable
        binding?.discountsButton?.isEnabled = enable
        binding?.penaltyPointsInput?.isEnabled = enable
        binding?.datePicker?.isEnabled = enable
        binding?.observationsInput?.isEnabled = enable
        binding?.suspendLicenseButton?.isEnabled = enable
    }

    private fun onPressSuspend() {
        (activity as? UserListActivity)?.addFragment(SuspendDrivingLicenseFragment())
    }

    /**
     * The checks run in order, and the first one that fails shows its alert and returns before any
     * request is sent.
     */
    private fun onPressSave() {
        val date: Date? = binding?.datePicker?.date
        if (date == null) {
            UIUtils.showAlert(context, R.string.penalty_points_requires_date)
            return
        }
        // A missing value becomes 0 and is then rejected by the next check.
        val numPoints = binding?.penaltyPointsInput?.valueInt ?: 0
        if (numPoints <= 0) {
            UIUtils.showAlert(context, R.string.penalty_points_requires_value)
            return
        }
        // Example: with a stored count of 12, entering 3 gives 15 and is allowed, but entering 4
        // gives 16 and is refused.
        if ((SessionUtils.getPenaltyPointsStatus()?.count ?: 0) + numPoints > 15) {
            UIUtils.showAlert(context, R.string.penalty_points_limit_reached)
            return
        }

        enableUI(false)
        SessionUtils.addPenaltyPoints(numPoints, binding?.observationsInput?.value, date, object :
            ApiCallback<BaseResponse<BaseData>>() {
            override fun success(data: BaseResponse<BaseData>) {
                enableUI(true)
                // On success the form closes by going back to the previous screen.
                activity?.onBackPressed()
            }

            override fun failure(error: String?) {
                super.failure(error)
                enableUI(true)
            }
        })
    }

    companion object {
        fun start(activity: Activity) {
            // Opens UserListActivity with the "penaltyPoints" key, which selects what that
            // activity shows.
            UserListActivity.start(activity, "penaltyPoints")
        }
    }
}
