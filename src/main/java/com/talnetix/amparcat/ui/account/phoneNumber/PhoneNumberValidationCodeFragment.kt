/*
 * Collects a four-character verification code for a phone number passed in the fragment arguments,
 * and sends it to SessionUtils.checkPhoneNumber. The code can come from typing into otpView, from
 * the verify button, or from a ValidationCodeEvent delivered through the Otto bus, which fills the
 * field only while it is empty. The Google SMS Retriever is started in onStart so an incoming code
 * can reach the app while the screen is visible. A submission disables input until the callback
 * answers; on success it finishes the host activity and posts PhoneNumberAddedEvent. Build the
 * fragment with createWith so the "phoneNumber" argument exists, otherwise a message is shown and
 * no request is made.
 */
package com.talnetix.amparcat.ui.account.phoneNumber

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.Task
import com.squareup.otto.Subscribe
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentPhoneNumberValidationCodesBinding
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.events.PhoneNumberAddedEvent
import com.talnetix.amparcat.model.events.ValidationCodeEvent
import com.talnetix.amparcat.model.responses.AppUserData
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.BaseApiSettings
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.utils.AppSignatureHashHelper
import com.talnetix.amparcat.utils.BusHelper
import com.talnetix.amparcat.utils.NotificationUtils
import com.talnetix.amparcat.utils.UIUtils

class PhoneNumberValidationCodeFragment :
    BaseBindingFragment<FragmentPhoneNumberValidationCodesBinding>(R.string.title_phone_number) {

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentPhoneNumberValidationCodesBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.otpView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // Reaching four characters submits automatically, so a code filled from an SMS is
                // sent without a tap; sendValidationCode repeats the length check itself.
                if (binding?.otpView?.text.toString().length == 4) {
                    sendValidationCode()
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        binding?.verifyButton?.setOnClickListener { sendValidationCode() }
    }

    override fun onStart() {
        super.onStart()
        // Started here and paired with onStop, so SMS retrieval follows the fragment's visible
        // lifetime.
        startListenSms()
    }

    override fun onResume() {
        super.onResume()
        binding?.otpView?.requestFocus()
    }

    override fun onStop() {
        super.onStop()
        stopListenSms()
    }

    @Subscribe
    fun onValidationCode(event: ValidationCodeEvent) {
        binding?.otpView?.let {
            // Only an empty field is filled, so a code the user has begun typing is not
            // overwritten; setText fires the watcher above, which submits once four characters are
            // present.
            if (it.text.toString().isEmpty()) {
                it.setText(event.validationCode)
            }
        }
    }

    private fun startListenSms() {
        val activity = activity ?: return
        // The first signature hash is used and logged; the SMS Retriever only hands the app
        // messages that contain this hash.
        val appSignature = AppSignatureHashHelper(activity).appSignatures[0]
        val buildVariant = BaseApiSettings.buildVariant

        Log.d(TAG, "HashKey: $appSignature, buildVariant: $buildVariant")

        val client = SmsRetriever.getClient(activity)

        // The result is only logged, so on failure the user can still type the code by hand.
        val task: Task<Void> = client.startSmsRetriever()
        task.addOnSuccessListener { Log.d(TAG, "OnSuccessListener") }
        task.addOnFailureListener { exception ->
            Log.d(
                TAG,
                "OnFailureListener ${exception.message}"
            )
        }
    }

    private fun stopListenSms() {

    }

    private fun sendValidationCode() {
        UIUtils.hideKeyboard(activity)
        val otpCode = binding?.otpView?.text?.toString() ?: ""
        // Codes shorter than four characters are dropped without a message, but longer ones are
        // still sent.
        if (otpCode.length < 4) return

        // Field and button stay disabled while the request runs, and both callbacks turn them back
        // on.
        enableUI(false)
        val phoneNumber = arguments?.getString("phoneNumber")
        if (phoneNumber != null) {
            SessionUtils.checkPhoneNumber(
                phoneNumber,
                otpCode,
                object : ApiCallback<BaseResponse<AppUserData>>() {

                    override fun success(data: BaseResponse<AppUserData>) {
                        enableUI(true)
                        // The activity finishes before PhoneNumberAddedEvent is posted, so
                        // subscribers learn of the new number only after the screen has closed.
                        activity?.finish()
                        BusHelper.getBus().post(PhoneNumberAddedEvent())
                    }

                    override fun failure(error: String?) {
                        super.failure(error)
                        enableUI(true)
                    }
                })
        } else {
            NotificationUtils.showMessage(R.string.no_phone_number_message)
        }
    }

    private fun enableUI(enable: Boolean) {
        binding?.otpView?.isEnabled = enable
        binding?.verifyButton?.isEnabled = enable
    }

    companion object {
        private const val TAG = "PhoneNumberValidation"

        /**
         * Stores the number under the same "phoneNumber" key that sendValidationCode reads.
         */
        fun createWith(phoneNumber: String): PhoneNumberValidationCodeFragment {
            val bundle = Bundle()
            bundle.putString("phoneNumber", phoneNumber)
            val fragment = PhoneNumberValidationCodeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
