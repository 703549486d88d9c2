/*
 * Lets the user view, edit and save one of two billing profiles, individual and legal person,
 * through an embedded BillingDataView. The fragment keeps one BillingData object per type and
 * starts from empty ones, replacing each with the session user's profile of that type when one
 * exists. Switching type through the view's listener first writes the form into the current
 * profile and then loads the other, so unsaved edits to both types survive while the fragment
 * lives. Saving copies the form into the active profile, disables input, sends it via
 * SessionUtils, re-enables input on either outcome, and on success shows a toast and goes back.
 */
package com.talnetix.amparcat.ui.account.billing

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentBillingDataBinding
import com.talnetix.amparcat.model.BillingData
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.AppUserData
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.utils.ClickSpan
import com.talnetix.amparcat.utils.UIUtils
import com.talnetix.amparcat.utils.UrlUtils

class BillingDataFragment : BaseBindingFragment<FragmentBillingDataBinding>(R.string.BillingData), BillingDataView.Listener {

    /**
     * Selects which profile getActiveData returns; any value other than "individual" maps to the
     * legal person profile.
     */
    private var billingType = "individual"
    /**
     * Empty fallback profiles, kept when the session has no profile of that type; saveLocalChanges
     * writes edits into whichever of these objects is active.
     */
    private var individualData: BillingData = BillingData(null, type = "individual")
    private var legalPersonData: BillingData = BillingData(null, type = "legal person")

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentBillingDataBinding {
        return FragmentBillingDataBinding.inflate(inflater, container, false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.d("BillingDataFragment", "onViewCreated searching for billings ${SessionUtils.getAppUser()?.billings}")
        // Each lookup replaces its fallback only when found, so with no app user both profiles
        // stay empty.
        SessionUtils.getAppUser()?.getBilling("individual")?.let { billing->
            Log.d("BillingDataFragment", "onViewCreated found individual billing $billing")
            individualData = billing
        }
        SessionUtils.getAppUser()?.getBilling("legal person")?.let { billing->
            Log.d("BillingDataFragment", "onViewCreated found legal person billing $billing")
            legalPersonData = billing
        }

        // Legal person opens only when its profile is flagged default; if neither profile is
        // flagged, individual opens.
        val type = if(legalPersonData.isDefault) {
            "legal person"
        } else {
            "individual"
        }

        // The view call selects the segment and toggles the company fields, while the fragment's
        // own setBillingType loads that profile's values into the form.
        binding?.billingDataView?.setBillingType(type)
        setBillingType(type)

        binding?.billingDataView?.listener = this
        binding?.billingDataView?.setShowDefault(true)
        binding?.billingDataView?.setShowEmailNotification(true)
        binding?.saveButton?.setOnClickListener { saveBillingData() }

        context?.let { ctx ->
            val term1 = ctx.getString(R.string.billing_accept_terms_conditions_part_1)
            val term2 = ctx.getString(R.string.billing_accept_terms_conditions_part_2)
            val term3 = ctx.getString(R.string.billing_accept_terms_conditions_part_3)
            val term4 = ctx.getString(R.string.billing_accept_terms_conditions_part_4)

            // The four parts are joined with single spaces, then parts 2 and 4 are made tappable,
            // each opening its own page.
            binding?.acceptLabel?.text = "$term1 $term2 $term3 $term4"
            ClickSpan.clickify(binding?.acceptLabel, term2) {
                UrlUtils.openUrlIn(activity, "https://api.v2.app.example/termeni-si-conditii")
            }
            ClickSpan.clickify(binding?.acceptLabel, term4) {
                UrlUtils.openUrlIn(activity, "https://api.v2.app.example/politica-de-confidentialitate")
            }
        }
    }

    private fun getActiveData(): BillingData {
        return if(billingType == "individual") {
            individualData
        } else {
            legalPersonData
        }
    }

    /**
     * Writes the current field contents into the active profile object in place.
     */
    private fun saveLocalChanges() {
        val data = getActiveData()
        binding?.billingDataView?.saveChanges(data)
        Log.d("BillingDataFragment", "saveLocalChanges $data")
    }

    private fun applyBillingValues() {
        val dataToApply = getActiveData()
        Log.d("BillingDataFragment", "applyBillingValues $dataToApply")
        binding?.billingDataView?.applyValues(dataToApply)
    }

    private fun setBillingType(value: String) {
        this.billingType = value
        applyBillingValues()
    }

    private fun enableUI(value: Boolean) {
        binding?.billingDataView?.enableUI(value)
    }

    /**
     * Fields are copied into the profile after input is disabled and before the request, so the
     * request carries exactly what is on screen.
     */
    private fun saveBillingData() {
        UIUtils.hideKeyboard(activity)

        enableUI(false)

        saveLocalChanges()

        SessionUtils.saveBillingData(getActiveData(), object : ApiCallback<BaseResponse<AppUserData>>() {
            override fun success(data: BaseResponse<AppUserData>?) {
                Log.d("BillingDataFragment", "saveBillingData success")
                enableUI(true)
                onSuccess()
            }

            override fun failure(error: String?) {
                Log.d("BillingDataFragment", "saveBillingData failure=$error")
                // Passes the error on to the base callback's handling before input is re-enabled.
                super.failure(error)
                enableUI(true)
            }
        })
    }

    private fun onSuccess() {
        // The toast and back navigation run only while the activity is alive and not finishing,
        // since the save result can arrive after the user has left.
        activity?.takeIf { !it.isDestroyed && !it.isFinishing }?.let {
            Toast.makeText(it, R.string.save_billing_data_success, Toast.LENGTH_SHORT).show()
            activity?.onBackPressed()
        }
    }

    /**
     * Order matters: storing the form first keeps edits in the outgoing profile. For example,
     * typing a name under individual and tapping legal person stores the name in individualData,
     * loads legalPersonData into the form, and switching back restores the name.
     */
    override fun onChangeType(billingType: String) {
        saveLocalChanges()
        setBillingType(billingType)
    }

    /**
     * Enter on a submitting field saves exactly like the save button.
     */
    override fun onEndEdit() {
        saveBillingData()
    }
}
