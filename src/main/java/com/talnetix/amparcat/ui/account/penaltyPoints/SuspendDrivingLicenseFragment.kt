/*
 * Collects the details of a driving licence suspension and submits them through
 * SessionUtils.suspendDrivingLicense, closing the hosting activity on success. The form asks for a
 * start date, a number of suspension days, an optional proof flag with its own day count, and
 * free-text observations. The proof day input is enabled only while the checkbox is ticked, and
 * enableUI applies the same rule whenever it re-enables the form. All inputs stay disabled from
 * submission until the callback returns.
 */
package com.talnetix.amparcat.ui.account.penaltyPoints

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentSuspendDrivingLicenseBinding
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.widgets.AppFormCheckbox
import com.talnetix.amparcat.utils.UIUtils

class SuspendDrivingLicenseFragment :
    BaseBindingFragment<FragmentSuspendDrivingLicenseBinding>(titleResId = R.string.driving_license_suspended),
    AppFormCheckbox.Listener {

    companion object {
        /**
         * Opens this screen inside UserListActivity, identified by the string key passed along.
         */
        fun start(activity: Activity) {
            UserListActivity.start(activity, "suspendDrivingLicense")
        }
    }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentSuspendDrivingLicenseBinding {
        return FragmentSuspendDrivingLicenseBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.iHaveProofCheckbox?.setOnCheckedChangeListener(this)
        binding?.iHaveProofCheckbox?.checked = false
        // Limits the date picker so that no day after today can be chosen.
        binding?.datePicker?.setMaxCurrentDay()
        binding?.suspendLicenseButton?.setOnClickListener(View.OnClickListener {
            val date = binding?.datePicker?.date
            if (date == null) {
                UIUtils.showAlert(context, R.string.suspension_requires_date)
                return@OnClickListener
            }
            // A missing value counts as 0, so an empty field is rejected here together with zero
            // or negative input.
            val suspensionDays: Int = binding?.suspensionDaysInput?.valueInt ?: 0
            if (suspensionDays <= 0) {
                UIUtils.showAlert(context, R.string.suspension_requires_days)
                return@OnClickListener
            }
            val proofDays =
                if (binding?.iHaveProofCheckbox?.checked == true) binding?.proofDaysInput?.valueInt else 0
            enableUI(false)
            SessionUtils.suspendDrivingLicense(
                date, suspensionDays,
                binding?.iHaveProofCheckbox?.checked ?: false,
                proofDays,
                binding?.observationsInput?.value,
                object : ApiCallback<BaseResponse<BaseData>>() {
                    override fun success(data: BaseResponse<BaseData>) {
                        enableUI(true)
                        // On success the whole hosting activity is closed, not just this fragment.
                        activity?.finish()
                    }

                    override fun failure(error: String) {
                        super.failure(error)
                        enableUI(true)
                    }
                })
        })
        // Runs once at setup so the proof day input starts disabled to match the unticked
        // checkbox.
        enableUI(true)
    }

    override fun onCheckedChange(checkbox: AppFormCheckbox, checked: Boolean) {
        binding?.proofDaysInput?.isEnabled = checked;
    }

    fun enableUI(enable: Boolean) {
        binding?.datePicker?.isEnabled = enable
        binding?.suspensionDaysInput?.isEnabled = enable
        binding?.iHaveProofCheckbox?.isEnabled = enable
        // Re-enabling the form does not unlock the proof day input unless the checkbox is ticked.
        binding?.proofDaysInput?.isEnabled =
            enable && binding?.iHaveProofCheckbox?.checked == true
        binding?.suspendLicenseButton?.isEnabled = enable
    }
}
