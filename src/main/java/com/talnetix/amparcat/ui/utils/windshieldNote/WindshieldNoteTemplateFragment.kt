/*
 * Shows a windshield note template screen where the signed-in user enters a credit count and then
 * prints a server-rendered preview, or opens an email or order screen for it. The template comes
 * in through the fragment arguments as a Parceler-wrapped parcelable under the "note" key, and is
 * unwrapped once the view exists. Each action reads the session user's phone number, with "+40"
 * replaced by "0", plus the credits field, and quietly stops if the phone number or the template
 * is missing. updateUI runs again after each credits edit and on resume, so the action buttons are
 * enabled only when the user has a phone number and credits above zero.
 */
package com.talnetix.amparcat.ui.utils.windshieldNote

import android.graphics.BitmapFactory
import android.os.Bundle
import android.print.PrintAttributes
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.print.PrintHelper
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentWindshieldNoteBinding
import com.talnetix.amparcat.model.WindshieldNoteTemplate
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.account.phoneNumber.PhoneNumberFragment
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.utils.UIUtil
import com.talnetix.amparcat.utils.UIUtils
import okhttp3.ResponseBody
import org.parceler.Parcels
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WindshieldNoteTemplateFragment : BaseBindingFragment<FragmentWindshieldNoteBinding>(R.string.windshield_note) {
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentWindshieldNoteBinding.inflate(inflater, container, false)

    /**
     * Stays null until onViewCreated unwraps the arguments; every click handler returns early
     * while it is null.
     */
    private var note: WindshieldNoteTemplate? = null

    companion object {
        fun createWith(bundle: Bundle) = WindshieldNoteTemplateFragment().apply { arguments = bundle }
        /**
         * Both factories go through createWith(bundle), so the "note" key written by buildBundle
         * is the one onViewCreated reads back.
         */
        fun createWith(note: WindshieldNoteTemplate) = createWith(buildBundle(note))

        private fun buildBundle(note: WindshieldNoteTemplate) = Bundle().apply {
            putParcelable("note", Parcels.wrap(note))
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        note = Parcels.unwrap(arguments?.getParcelable("note"))
        binding?.addPhoneNumberButton?.setOnClickListener { PhoneNumberFragment.openActivity(activity) }
        binding?.credits?.inputValue?.imeOptions = EditorInfo.IME_ACTION_DONE
        binding?.credits?.inputValue?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Rechecks button enablement on every edit of the credits field.
            override fun afterTextChanged(s: Editable?) {
                updateUI()
            }
        })
        binding?.printButton?.setOnClickListener {
            // For example "+40712345678" becomes "0712345678"; with no signed-in user or no phone
            // number, the click does nothing.
            val phoneNumber = SessionUtils.getAppUser()?.phoneNumber?.replace("+40", "0") ?: return@setOnClickListener
            // Unlike the email and order handlers, this one has no positive-credits check and
            // relies on enableUI having disabled the button when credits are zero.
            val credits = binding?.credits?.valueInt ?: 0
            val note = this.note ?: return@setOnClickListener
            val activity = this.activity ?: return@setOnClickListener
            AppPrintHelper(activity).apply {
                setScaleMode(PrintHelper.SCALE_MODE_FIT)
                // Fit mode and landscape A5 are set before the request, so they are already in
                // place when printBitmap runs inside the callback.
                mMediaSize = PrintAttributes.MediaSize.ISO_A5.asLandscape()

                // The server renders the preview image from the template id, phone number and
                // credits; enqueue returns at once, and printing happens only in onResponse.
                ApiHelper.api.getWindshieldNotePreview(note.id, phoneNumber, credits).enqueue(object :
                    Callback<ResponseBody> {
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        if (response.isSuccessful) {
                            // decodeStream gives null when the body is not a decodable image,
                            // which leads to the same alert as an HTTP error or a network failure.
                            val bitmap = response.body()?.byteStream()?.let { BitmapFactory.decodeStream(it) }
                            if (bitmap != null) {
                                printBitmap(activity.getString(R.string.windshield_note), bitmap)
                            } else {
                                UIUtils.showAlert(activity, R.string.windshield_note_preview_error)
                            }
                        } else {
                            UIUtils.showAlert(activity, R.string.windshield_note_preview_error)
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        UIUtils.showAlert(activity, R.string.windshield_note_preview_error)
                    }
                })
            }
        }
        binding?.sendEmailButton?.setOnClickListener {
            UIUtil.hideKeyboard(activity)
            val phoneNumber = SessionUtils.getAppUser()?.phoneNumber?.replace("+40", "0") ?: return@setOnClickListener
            val note = this.note ?: return@setOnClickListener
            val credits = binding?.credits?.valueInt ?: 0
            // Zero or negative credits end the click here, before any screen is added.
            if (credits <= 0) return@setOnClickListener

            (activity as? UserListActivity)?.addFragment(
                WindshieldNoteTemplateEmailFragment.createWith(
                    note,
                    credits,
                    phoneNumber
                )
            )
        }

        binding?.orderButton?.setOnClickListener {
            UIUtil.hideKeyboard(activity)
            val phoneNumber = SessionUtils.getAppUser()?.phoneNumber?.replace("+40", "0") ?: return@setOnClickListener
            val note = this.note ?: return@setOnClickListener
            val credits = binding?.credits?.valueInt ?: 0
            if (credits <= 0) return@setOnClickListener

            (activity as? UserListActivity)?.addFragment(
                WindshieldNoteTemplateOrderFragment.createWith(
                    note,
                    credits,
                    phoneNumber
                )
            )
        }

        // The order button starts hidden on this screen, even though its handler is set and
        // enableUI still toggles it.
        binding?.orderButton?.visibility = View.GONE
        // Shown read-only; updateUI fills in its value.
        binding?.phoneNumber?.isEnabled = false
        updateUI()
    }

    override fun onResume() {
        super.onResume()
        updateUI()
    }

    /**
     * Rereads the session user on every call, so a phone number added through the screen opened by
     * addPhoneNumberButton shows up when onResume runs on return.
     */
    private fun updateUI() {
        val user = SessionUtils.getAppUser()
        val hasPhoneNumber = user?.hasPhoneNumber == true
        binding?.addPhoneNumberButton?.visibility = if (hasPhoneNumber) View.GONE else View.VISIBLE
        binding?.phoneNumber?.visibility = if (hasPhoneNumber) View.VISIBLE else View.GONE
        binding?.phoneNumber?.value = SessionUtils.getAppUser()?.phoneNumber
        val credits: Int = binding?.credits?.valueInt ?: 0
        // For example, a user with a phone number and credits 3 gets all three buttons enabled,
        // while an empty credits field falls back to 0 and disables them.
        enableUI(hasPhoneNumber && credits > 0)
    }

    private fun enableUI(enable: Boolean) {
        binding?.printButton?.isEnabled = enable
        binding?.sendEmailButton?.isEnabled = enable
        binding?.orderButton?.isEnabled = enable
    }
}
