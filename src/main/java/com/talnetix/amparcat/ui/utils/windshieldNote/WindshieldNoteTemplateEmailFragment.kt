/*
 * Lets the user email a windshield note template to an address after showing a preview image.
 * createWith puts the template, a credit count and a phone number in the arguments bundle, and
 * onViewCreated reads them back, prefills the address from the session user and loads the preview.
 * Tapping send posts the template id, the address, the session user's phone and the credits
 * through ApiHelper. The input and button stay locked until the call returns, and a successful
 * call closes the hosting activity.
 */
package com.talnetix.amparcat.ui.utils.windshieldNote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentWindshieldNoteEmailBinding
import com.talnetix.amparcat.model.WindshieldNoteTemplate
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.utils.UIUtil
import com.talnetix.amparcat.utils.UIUtils

import org.parceler.Parcels

class WindshieldNoteTemplateEmailFragment : BaseBindingFragment<FragmentWindshieldNoteEmailBinding>(R.string.windshield_note) {

    private var note: WindshieldNoteTemplate? = null
    private var credits: Int = 0
    private var phoneNumber: String? = null

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentWindshieldNoteEmailBinding {
        return FragmentWindshieldNoteEmailBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            note = Parcels.unwrap(it.getParcelable("note"))
            // getInt returns 0 when the key is absent, so credits stays 0 without it.
            credits = it.getInt("credits")
            phoneNumber = it.getString("phoneNumber", null)
        }
        binding?.emailInput?.value = SessionUtils.getAppUser()?.email
        loadPreview()
        binding?.sendEmailButton?.setOnClickListener {
            UIUtil.hideKeyboard(activity)
            // The "+40" prefix becomes "0", so "+40712345678" is sent as "0712345678"; with no
            // session phone the tap does nothing. This uses the session user's phone, not the
            // phone number from the arguments.
            val phone = SessionUtils.getAppUser()?.phoneNumber?.replace("+40", "0") ?: return@setOnClickListener

            note?.id?.let {
                val email = binding?.emailInput?.value ?: return@setOnClickListener
                // Locked while the request runs; both success and failure unlock it, so a failed
                // send can be retried.
                enableUI(false)
                ApiHelper.api.sendWindshieldNoteEmail(it, email, phone, credits)
                    .enqueue(object : ApiCallback<BaseResponse<BaseData>>() {

                        override fun success(data: BaseResponse<BaseData>?) {
                            enableUI(true)
                            val message = data?.data?.message
                            if (message != null) {
                                // When the server returns a message, the activity closes only once
                                // the alert is dismissed.
                                UIUtils.showAlert(context, message) { _, _ -> activity?.finish() }
                            } else {
                                activity?.finish()
                            }
                        }

                        override fun failure(error: String?) {
                            super.failure(error)
                            enableUI(true)
                        }

                    })
            }
        }
    }

    private fun loadPreview() {
        // This is the same "+40" to "0" rewrite as on send, but applied to the phone from the
        // arguments. With no phone, no note id or no image view, no preview is loaded.
        val phone = phoneNumber?.replace("+40", "0") ?: return
        note?.id?.let {
            binding?.image?.let { imageView ->
                PreviewHelper.loadInto(imageView, it, phone, credits)
            }
        }
    }

    internal fun enableUI(enable: Boolean) {
        binding?.emailInput?.isEnabled = enable
        binding?.sendEmailButton?.isEnabled = enable
    }

    companion object {

        fun createWith(note: WindshieldNoteTemplate, credits: Int, phoneNumber: String): WindshieldNoteTemplateEmailFragment {
            val fragment = WindshieldNoteTemplateEmailFragment()
            fragment.arguments = buildBundle(note, credits, phoneNumber)
            return fragment
        }

        /**
         * These keys must match those read back in onViewCreated.
         */
        private fun buildBundle(note: WindshieldNoteTemplate, credits: Int, phoneNumber: String): Bundle {
            val bundle = Bundle()
            bundle.putParcelable("note", Parcels.wrap(note))
            bundle.putString("phoneNumber", phoneNumber)
            bundle.putInt("credits", credits)
            return bundle
        }

    }

}
