/*
 * Shows a single checkable auto-parking option by reusing the list layout with the list and empty
 * view hidden. The option starts from the stored user's flag. A click stores the flipped value,
 * updates the option and leaves the screen.
 */
package com.talnetix.amparcat.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentListBinding
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.utils.AnalyticsUtils

class AutoParkingFragment : BaseBindingFragment<FragmentListBinding>(R.string.auto_parking) {

    public override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentListBinding {
        return FragmentListBinding.inflate(inflater, container, false)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.flList?.visibility = View.GONE
        binding?.flTvEmptyView?.visibility = View.GONE
        binding?.flTvMessage?.setText(R.string.auto_parking_message)
        binding?.flCtvExpireOption?.visibility = View.VISIBLE
        binding?.flCtvExpireOption?.setText(R.string.auto_parking)
        // Without a stored user the option starts unchecked.
        binding?.flCtvExpireOption?.setChecked(SessionUtils.getAppUser()?.autoParking ?: false)
        binding?.flCtvExpireOption?.setOnClickListener(View.OnClickListener {
            // The code flips the state itself further down, so this is the value from before the
            // click.
            val autoParkingEnabled: Boolean = binding?.flCtvExpireOption?.isChecked() ?: false
            // Turning auto parking off also saves the parking payment mode as credit.
            if (autoParkingEnabled) {
                SessionUtils.saveParkingPaymentMode("credit")
            }
            SessionUtils.setAppUserAutoParking(!autoParkingEnabled)
            binding?.flCtvExpireOption?.setChecked(!autoParkingEnabled)
            // Only one change is made per visit, since the screen closes right after it.
            this@AutoParkingFragment.getActivity()?.onBackPressed()
        })
        AnalyticsUtils.screenTrackingAnalytics("Parcare automata")
    }
}
