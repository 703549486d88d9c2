/*
 * Screen for either recording an extension of a driving proof (date, number of days, observations)
 * or activating a suspended licence (date, observations), chosen by a two-segment control. The
 * selected segment sets the mode field, and updateUI shows only the inputs and button for that
 * mode and switches the info message. Each button checks its inputs, disables every control, reads
 * the suspended licence id from the session's penalty-points status and sends the request through
 * SessionUtils. On success the controls are re-enabled and the host activity finishes; on failure
 * they are re-enabled after the base callback's handling.
 */
package com.talnetix.amparcat.ui.account.penaltyPoints

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentActivateDrivingLicenseBinding
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.utils.UIUtils

class ActivateDrivingLicenseFragment : BaseBindingFragment<FragmentActivateDrivingLicenseBinding>(
    R.string.activate_driving_license
) {

    companion object {
        /**
         * Opens the screen through UserListActivity with the key "activateDrivingLicense".
         */
        fun start(activity: Activity) {
            UserListActivity.start(activity, "activateDrivingLicense")
        }
    }

    /**
     * Which of the two forms is shown: segment 0 maps to Proof and any other segment to License.
     */
    enum class Mode {
        Proof,
        License
    }

    /**
     * Starts as Proof to match segment 0, which onViewCreated selects before the first updateUI.
     */
    private var mode = Mode.Proof

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentActivateDrivingLicenseBinding {
        return FragmentActivateDrivingLicenseBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with onCreateOptionsMenu clearing the menu, this leaves the options menu empty
        // while this fragment is shown.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The font is set only when the fragment has a context, because getFont needs one.
        context?.let { context ->
            binding?.segmentedControl?.setTypeFace(ResourcesCompat.getFont(context, R.font.sf_compact_text_heavy))
        }
        binding?.segmentedControl?.run {
            forceLayout()
        }
        // Selects the first segment so the control agrees with the initial Proof mode.
        binding?.segmentedControl?.setSelectedSegment(0)
        binding?.segmentedControl?.addOnSegmentSelectListener { segmentViewHolder, _, _ ->
            mode = if (segmentViewHolder.absolutePosition == 0) Mode.Proof else Mode.License
            updateUI()
        }
        binding?.drivingProofButton?.setOnClickListener {
            extendProof()
        }
        binding?.activateLicenseButton?.setOnClickListener {
            activateLicense()
        }

        binding?.drivingProofDate?.setMaxCurrentDay()
        binding?.activateLicenseDate?.setMaxCurrentDay()

        // Called once here so that only the initial mode's fields are visible before any segment
        // is tapped.
        updateUI()
    }

    /**
     * Each field follows mode: Proof shows the proof button, date, days and observations, and
     * License shows the licence button, date and observations. The others are GONE, so they take
     * no layout space.
     */
    private fun updateUI() {
        binding?.drivingProofButton?.visibility = if (mode == Mode.Proof) View.VISIBLE else View.GONE
        binding?.drivingProofDate?.visibility = if (mode == Mode.Proof) View.VISIBLE else View.GONE
        binding?.drivingProofDays?.visibility = if (mode == Mode.Proof) View.VISIBLE else View.GONE
        binding?.drivingProofObservations?.visibility = if (mode == Mode.Proof) View.VISIBLE else View.GONE

        binding?.activateLicenseButton?.visibility = if (mode == Mode.License) View.VISIBLE else View.GONE
        binding?.activateLicenseDate?.visibility = if (mode == Mode.License) View.VISIBLE else View.GONE
        binding?.activateLicenseObservations?.visibility = if (mode == Mode.License) View.VISIBLE else View.GONE

        binding?.infoBox?.setMessage(if (mode == Mode.Proof) R.string.proof_extended_info_message else R.string.activate_license_info_message)
    }

    /**
     * Turns every input, both buttons and the segment control on or off together, so the user
     * cannot switch mode or send twice while a request is pending.
     */
    private fun enableUI(enable: Boolean) {
        binding?.segmentedControl?.isEnabled = enable

        binding?.drivingProofButton?.isEnabled = enable
        binding?.drivingProofDate?.isEnabled = enable
        binding?.drivingProofDays?.isEnabled = enable
        binding?.drivingProofObservations?.isEnabled = enable
        binding?.activateLicenseButton?.isEnabled = enable
        binding?.activateLicenseDate?.isEnabled = enable
        binding?.activateLicenseObservations?.isEnabled = enable
    }

    /**
     * Checks run in order: a missing date alerts first. Then days, where an empty field counts as
     * 0, must be at least 1, so 0 or -3 alerts and 5 proceeds.
     */
    private fun extendProof() {
        val date = binding?.drivingProofDate?.date
        if (date == null) {
            UIUtils.showAlert(context, R.string.proof_extend_requires_date)
            return
        }
        val days = binding?.drivingProofDays?.valueInt ?: 0
        if (days <= 0) {
            UIUtils.showAlert(context, R.string.proof_extend_requires_days)
            return
        }
        enableUI(false)

        // If the session status has no suspended licence id, the method returns here without
        // sending a request.
        val taxId = SessionUtils.getPenaltyPointsStatus()?.suspendedLicense?.id ?: return
        // Observations may be null and are passed as they are.
        SessionUtils.extendDrivingProof(taxId, date, days, binding?.drivingProofObservations?.value, object : ApiCallback<BaseResponse<BaseData>>() {
            override fun success(data: BaseResponse<BaseData>) {
                enableUI(true)
                // Finishing the host activity closes the screen after a successful request.
                activity?.finish()
            }

            override fun failure(errorMsg: String) {
                // The base callback's failure handling runs first, then the controls are
                // re-enabled for another attempt.
                super.failure(errorMsg)
                enableUI(true)
            }
        })
    }

    /**
     * Same flow as extendProof, but only the date is required and no day count is sent.
     */
    private fun activateLicense() {
        val date = binding?.activateLicenseDate?.date
        if (date == null) {
            UIUtils.showAlert(context, R.string.activate_license_requires_date)
            return
        }
        enableUI(false)

        val taxId = SessionUtils.getPenaltyPointsStatus()?.suspendedLicense?.id ?: return
        SessionUtils.activateLicense(taxId, date, binding?.activateLicenseObservations?.value, object : ApiCallback<BaseResponse<BaseData>>() {
            override fun success(data: BaseResponse<BaseData>) {
                enableUI(true)
                activity?.finish()
            }

            override fun failure(errorMsg: String) {
                super.failure(errorMsg)
                enableUI(true)
            }
        })
    }
}
