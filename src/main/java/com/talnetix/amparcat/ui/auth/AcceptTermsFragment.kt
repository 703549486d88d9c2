/*
 * Shows the automatic-parking terms screen, where the continue button stays disabled until the
 * user ticks the checkbox. The label ends with a clickable link that opens the terms page.
 * Pressing continue disables every control and records acceptance through SessionUtils. The
 * callback then re-enables the controls and swaps the host UserListActivity to
 * AutoParkingFragment. enableUI is the single switch for all three controls during that request.
 */
package com.talnetix.amparcat.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.ButterKnife

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentTermsBinding
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.account.AutoParkingFragment
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.utils.AnalyticsUtils
import com.talnetix.amparcat.utils.ClickSpan
import com.talnetix.amparcat.utils.UrlUtils

class AcceptTermsFragment : BaseBindingFragment<FragmentTermsBinding>(R.string.auto_parking) {

    companion object {
        const val TERMS_AND_CONDITIONS_URL = "https://api.v2.parking.example/termeni-si-conditii-parcare-automata"
    }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentTermsBinding {
        return FragmentTermsBinding.inflate(inflater, container, false)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)

        // Starts disabled, so continuing needs an explicit tick first.
        binding?.continueButton?.isEnabled = false
        // The toggle is handled by hand: it reads the current state, flips it, and enables
        // continue exactly when the new state is checked (unchecked false becomes checked true, so
        // the button turns on).
        binding?.acceptCTV?.setOnClickListener {
            val checked: Boolean = binding?.acceptCTV?.isChecked ?: false
            binding?.acceptCTV?.isChecked = !checked
            binding?.continueButton?.isEnabled = !checked
        }

        binding?.continueButton?.setOnClickListener { view: View? ->
            enableUI(false)
            // Navigates to the auto parking screen once the request completes, whatever its outcome
            SessionUtils.setAppUserAutoParkingTermsAccepted(true) { _, _, _, _ ->
                enableUI(true)
                (activity as? UserListActivity)?.replaceFragment(AutoParkingFragment())
            }
        }

        context?.let { c ->
            val parkingTextPartOne: String = c.getString(R.string.terms_label_text)
            val parkingTextPartTwo: String = c.getString(R.string.terms_label_link)
            // The link text is appended after a space so clickify can locate parkingTextPartTwo
            // inside the label and make only that substring clickable.
            binding?.acceptLabel?.text = "$parkingTextPartOne $parkingTextPartTwo"
            ClickSpan.clickify(binding?.acceptLabel, parkingTextPartTwo) {
                UrlUtils.openUrlIn(
                    activity, TERMS_AND_CONDITIONS_URL
                )
            }

        }

        AnalyticsUtils.screenTrackingAnalytics("Termeni parcare automata")
    }

    /**
     * Locks or unlocks the checkbox, button and label together while the acceptance request is in
     * flight.
     */
    private fun enableUI(enable: Boolean) {
        binding?.acceptCTV?.isEnabled = enable
        binding?.continueButton?.isEnabled = enable
        binding?.acceptLabel?.isEnabled = enable
    }
}
