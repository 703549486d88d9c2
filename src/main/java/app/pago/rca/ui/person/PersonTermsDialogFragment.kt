/*
 * Shows a dialog where the user must tick two conditions before continuing with a person, and
 * tells the caller about acceptance through a fragment result. newInstance puts the flow flag and
 * the registration number into the arguments. setUp then builds the UI: the flag picks the title
 * and subtitle, and the registration number fills the first checkbox text. The continue button
 * stays disabled until both boxes are checked. Continue publishes ACCEPTED_PERSON_TERMS as true
 * and dismisses, while the later and close buttons dismiss without any result.
 */
package app.pago.rca.ui.person

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.text.color
import androidx.core.text.underline
import androidx.fragment.app.setFragmentResult
import app.pago.buffer.base.BaseDialogFragment
import app.pago.rca.R
import app.pago.rca.databinding.FragmentPersonConsultingBinding
import app.pago.rca.extensions.appendClickable
import app.pago.ui.loadImage
import app.pago.ui.setCheckBoxColors
import app.pago.ui.setTextStyle
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation
import app.pago.ui.config.PagoUiConfigurator

class PersonTermsDialogFragment : BaseDialogFragment(false), UIBehaviour by UIBehaviourDelegation() {

    /**
     * Assigned in onCreateView; every other method reads it, so none may run before the view is
     * created.
     */
    private lateinit var binding: FragmentPersonConsultingBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentPersonConsultingBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Base-class hook whose only job here is building the UI.
     */
    override fun setUp() {
        setUpUi()
    }

    private fun setUpUi() = with(binding) {
        image.loadImage("img_person_confirmation")
        setSecondaryBackground(parentView)
        setXBtnColor(closeBtn)
        setTitleText()
        setSubtitleText()
        setCheckBoxes()
        setConsultancyInfoMessage()
        firstCheckbox.setCheckBoxColors()
        // Any change to either box recomputes whether continue is enabled.
        firstCheckbox.setOnCheckedChangeListener { _, _ -> enableButton() }
        secondCheckbox.setCheckBoxColors()
        secondCheckbox.setOnCheckedChangeListener { _, _ -> enableButton() }
        // The isEnabled check means a result is sent only once both boxes are checked.
        continueBtn.setOnClickListener { if (continueBtn.isEnabled) closeDialogWithResult() }
        // Starts disabled; only enableButton turns it on.
        continueBtn.isEnabled = false
        // Dismissing here sends no fragment result, so the caller's listener is not called.
        laterBtn.setOnClickListener { dismissWithDelay() }
        closeBtn.setOnClickListener { dismissWithDelay() }
    }

    /**
     * Splits the conditions string around the two phone numbers into four pieces: text before
     * phone1, a phone1 link, text between the numbers, and a phone2 link. Example: "Call 021 123
     * or 031 456" gives "Call ", link "021 123", " or ", link "031 456". Text after phone2 is not
     * appended.
     */
    private fun setConsultancyInfoMessage() {
        val phone1 = getString(R.string.pago_renomia_contact_phone_1)
        val phone2 = getString(R.string.pago_renomia_contact_phone_2)

        binding.consultancyInfoMessage.apply {
            // Both phone numbers are shown as underlined, clickable links that open the dialer
            val result: SpannableStringBuilder = SpannableStringBuilder()
                .append(
                    getString(R.string.pago_add_person_contact_broker_checkbox_conditions).substringBefore(
                        phone1
                    )
                )
                .color(PagoUiConfigurator.configValue.theme.linkTextColor.color) {
                    underline {
                        // Spaces are removed before dialing, so "021 123" dials "021123".
                        appendClickable(phone1) { callBroker(phone1.replace(" ", "")) }
                    }
                }
                .append(
                    getString(R.string.pago_add_person_contact_broker_checkbox_conditions).substringAfter(
                        phone1
                    ).substringBefore(phone2)
                )
                .color(PagoUiConfigurator.configValue.theme.linkTextColor.color) {
                    underline {
                        appendClickable(phone2) { callBroker(phone2.replace(" ", "")) }
                    }
                }
            // Without LinkMovementMethod, taps on the clickable spans would not reach their
            // handlers.
            movementMethod = LinkMovementMethod.getInstance()
            text = result
        }
    }

    private fun callBroker(phoneNumber: String) {
        startActivity(
            Intent(Intent.ACTION_DIAL).apply {
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without
                // placing the call.
                data = "tel:$phoneNumber".toUri()
            }
        )
    }

    private fun setCheckBoxes() = with(binding) {
        // The "" default applies only when the key is missing; if arguments is null, policyNumber
        // is null.
        val policyNumber: String? = arguments?.getString(REGISTRATION_NUMBER, "")

        firstCheckbox.apply {
            setTextStyle(PagoUiConfigurator.configValue.checkbox.textStyle)
            text = getString(R.string.pago_add_person_first_checkbox_conditions, policyNumber)
        }
        secondCheckbox.apply {
            setTextStyle(PagoUiConfigurator.configValue.checkbox.textStyle)
            text = getString(R.string.pago_add_person_second_checkbox_conditions)
        }
    }

    private fun setSubtitleText() {
        // A missing bundle or key gives false, which selects the choose-person texts.
        val isAddPersonFlow: Boolean = arguments?.getBoolean(ADD_PERSON_FLOW) ?: false
        binding.subtitle.text = if (isAddPersonFlow) {
            getString(R.string.pago_add_person_body_text_checkbox_conditions)
        } else {
            getString(R.string.pago_choose_person_body_text_checkbox_conditions)
        }
    }

    private fun setTitleText() {
        val isAddPersonFlow: Boolean = arguments?.getBoolean(ADD_PERSON_FLOW) ?: false
        binding.title.text = if (isAddPersonFlow) {
            getString(R.string.pago_add_person_title_checkbox_conditions)
        } else {
            getString(R.string.pago_choose_person_title_checkbox_conditions)
        }
    }

    private fun enableButton() = with(binding) {
        // Both boxes must be checked, so unchecking either one disables continue again.
        continueBtn.isEnabled = firstCheckbox.isChecked && secondCheckbox.isChecked
    }

    private fun closeDialogWithResult() {
        // The same constant is both the request key and the bundle key, so the caller listens with
        // ACCEPTED_PERSON_TERMS and reads the flag under it.
        setFragmentResult(
            ACCEPTED_PERSON_TERMS,
            bundleOf(ACCEPTED_PERSON_TERMS to true)
        )
        // Allowing state loss lets the dismissal go through even after the host's state has been
        // saved.
        dismissAllowingStateLoss()
    }

    companion object {
        private const val ADD_PERSON_FLOW = "ADD_PERSON_FLOW"
        private const val REGISTRATION_NUMBER = "REGISTRATION_NUMBER"
        /**
         * Public so callers can register a result listener under this key.
         */
        const val ACCEPTED_PERSON_TERMS = "ACCEPTED_PERSON_TERMS"

        /**
         * Factory that supplies the arguments read by setTitleText, setSubtitleText and
         * setCheckBoxes.
         */
        fun newInstance(isAddPersonFlow: Boolean, registrationNumber: String): PersonTermsDialogFragment =
            PersonTermsDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ADD_PERSON_FLOW, isAddPersonFlow)
                    putString(REGISTRATION_NUMBER, registrationNumber)
                }
            }
    }
}
