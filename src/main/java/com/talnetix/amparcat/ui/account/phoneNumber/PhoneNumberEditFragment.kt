/*
 * Reads a country code and a national number, then sends the combined number and the app's
 * signature hash to the backend. On success the code validation screen is added to the host
 * activity. The fields are locked while the request runs and unlocked on either outcome. An empty
 * number stops with a field error before any request is made.
 */
package com.talnetix.amparcat.ui.account.phoneNumber

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentPhoneNumberEditBinding
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.AddPhoneNumberResponseData
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.utils.AppSignatureHashHelper
import com.talnetix.amparcat.utils.UIUtils

/**
 * Takes the country and the number, asks the backend to send the SMS code to it (with the app hash
 * the SMS Retriever needs), then hands on to PhoneNumberValidationCodeFragment.
 */
class PhoneNumberEditFragment :
    BaseBindingFragment<FragmentPhoneNumberEditBinding>(R.string.title_phone_number) {

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPhoneNumberEditBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.verifyButton?.setOnClickListener { sendPhoneNumber() }
    }

    private fun sendPhoneNumber() {
        // The binding is null outside the view's lifetime; the click then does nothing.
        val binding = binding ?: return
        UIUtils.hideKeyboard(activity)
        // A national number's leading zero is dropped after the country code: 0722 -> +40722.
        val carrierNumber = binding.editTextCarrierNumber.text.toString().trim().trimStart('0')
        // Checked after trimming, so input of only spaces or zeros counts as empty and shows the
        // error.
        if (carrierNumber.isEmpty()) {
            binding.editTextCarrierNumber.error = getString(R.string.no_phone_number_message)
            return
        }
        val phoneNumber = binding.countryPicker.selectedCountryCodeWithPlus + carrierNumber
        // Takes the first signature hash. With no activity or no hashes, null is passed to the
        // request.
        val appHash = activity?.let { AppSignatureHashHelper(it).appSignatures.firstOrNull() }
        enableUI(false)
        ApiHelper.getApi().addPhoneNumber(phoneNumber, appHash)
            .enqueue(object : ApiCallback<BaseResponse<AddPhoneNumberResponseData>>() {
                override fun success(data: BaseResponse<AddPhoneNumberResponseData>) {
                    // Fields are unlocked before navigating, so they work if the user comes back.
                    // The next fragment is added only when the host is a UserListActivity.
                    enableUI(true)
                    (activity as? UserListActivity)?.addFragment(
                        PhoneNumberValidationCodeFragment.createWith(phoneNumber)
                    )
                }

                override fun failure(error: String?) {
                    // super.failure runs the base callback's error handling before the fields are
                    // unlocked.
                    super.failure(error)
                    enableUI(true)
                }
            })
    }

    private fun enableUI(enable: Boolean) {
        binding?.editTextCarrierNumber?.isEnabled = enable
        binding?.verifyButton?.isEnabled = enable
    }
}
