/*
 * Shows a titled list of option rows in a bottom sheet and reports the tapped option to the parent
 * fragment. newInstance puts the sheet type and the consent flag into the arguments. setUp reads
 * them back, adds the title and the optional email row, then builds the fixed rows plus an
 * optional consent row and hands them to the adapter controller. onAttach stores the parent
 * fragment as the listener, and every row's click goes through selectItem, which notifies that
 * listener and then closes the sheet.
 */
package app.pago.rca.ui.misc

import android.content.Context
import android.os.Bundle
import app.pago.rca.PagoRcaManager
import app.pago.rca.R
import app.pago.ui.adapter.CoreBottomSheetDialogFragment
import app.pago.ui.adapter.models.cells.data.SimpleBottomSheetModel
import app.pago.ui.config.PagoUiConfigurator

/**
 * Bottom sheet offering secondary options (email, legal pages,
 * consent, contact, …). The parent fragment must implement [BottomSheetListener].
 */
class RcaBottomSheetDialogFragment : CoreBottomSheetDialogFragment() {

    /**
     * Create instances only through newInstance, because setUp fails if the type argument is
     * missing from the arguments.
     */
    companion object {
        // Argument key for the serializable bottom sheet type
        private const val BOTTOM_SHEET_TYPE = "BOTTOM_SHEET_TYPE"

        // Argument key for the flag that hides the Pago consent option
        private const val IS_CONSENT_DISABLED = "IS_CONSENT_DISABLED"

        /** Returns a new instance configured for [bottomSheetType] and [isConsentDisabled]. */
        fun newInstance(bottomSheetType: BottomSheetType, isConsentDisabled: Boolean) =
            RcaBottomSheetDialogFragment().apply {
                // The enum is passed as a Serializable and the flag as a boolean, so both survive
                // the fragment being recreated from its saved arguments.
                arguments = Bundle().apply {
                    putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
                    putBoolean(IS_CONSENT_DISABLED, isConsentDisabled)
                }
            }
    }

    /**
     * Set in onAttach. It stays null only if attaching failed, and in that case selectItem only
     * dismisses the sheet.
     */
    private var optionListener: BottomSheetListener? = null

    /**
     * The type has a single value, so the when in setUp handles every case without an else branch.
     */
    enum class BottomSheetType {
        RENOMIA_ABOUT,
    }

    override fun setUp() {
        // A null arguments Bundle or a missing key makes this cast throw, which is why creation
        // must go through newInstance.
        val bottomSheetType = arguments?.getSerializable(BOTTOM_SHEET_TYPE) as BottomSheetType

        // The call order sets the row order: the email row is added on its own before the rest of
        // the list is handed to the adapter.
        when (bottomSheetType) {
            BottomSheetType.RENOMIA_ABOUT -> {
                setTitle(getString(R.string.pago_options_title))
                showEmailOption()
                populateRenomiaOptions()
                setExpanded()
            }
        }
    }

    /**
     * Failing here means a parent that does not implement the interface is caught when the sheet
     * is attached, not later when a row is tapped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            optionListener = parentFragment as BottomSheetListener
        } catch (e: ClassCastException) {
            // The exception is thrown again with the parent's description, so the log names the
            // fragment that is missing the interface.
            throw ClassCastException(
                "${parentFragment} must implement BottomSheetListener"
            )
        }
    }

    /**
     * Adds the email row only when PagoRcaManager reports email validation as enabled. Otherwise
     * the sheet starts with the About row.
     */
    private fun showEmailOption() {
        if (PagoRcaManager.isEmailValidationEnabled()) {
            adapter.controller.addItem(
                SimpleBottomSheetModel(
                    id = "0",
                    text = getString(R.string.pago_rca_email_page_title),
                    iconResIdLeft = R.drawable.pago_ic_email,
                    iconResIdRight = R.drawable.pago_arrow_right,
                    iconLeftColor = PagoUiConfigurator.getConfigValue().theme.iconsColor,
                    iconRightColor = PagoUiConfigurator.getConfigValue().theme.generalArrowsColor,
                    listener = { selectItem(BottomSheetAction.EmailAction) }
                )
            )
        }
    }

    /**
     * Row ids are distinct strings from "0" to "7" across this method, showEmailOption and
     * showPagoConsent, so every row keeps its own id whichever optional rows appear.
     */
    private fun populateRenomiaOptions() {
        val optionsList: MutableList<SimpleBottomSheetModel> = mutableListOf()

        optionsList.add(
            SimpleBottomSheetModel(
                id = "1",
                text = getString(R.string.pago_about_insurance),
                iconResIdLeft = R.drawable.pago_ic_about_pago,
                iconResIdRight = R.drawable.pago_arrow_right,
                iconLeftColor = PagoUiConfigurator.getConfigValue().theme.iconsColor,
                iconRightColor = PagoUiConfigurator.getConfigValue().theme.generalArrowsColor,
                listener = { selectItem(BottomSheetAction.AboutAction) }
            )
        )

        optionsList.add(
            SimpleBottomSheetModel(
                id = "2",
                text = getString(R.string.pago_about_broker),
                iconResIdLeft = R.drawable.pago_ic_about_broker,
                iconResIdRight = R.drawable.pago_arrow_right,
                iconLeftColor = PagoUiConfigurator.getConfigValue().theme.iconsColor,
                iconRightColor = PagoUiConfigurator.getConfigValue().theme.generalArrowsColor,
                listener = { selectItem(BottomSheetAction.BrokerAction) }
            )
        )

        // Terms and conditions
        optionsList.add(
            SimpleBottomSheetModel(
                id = "3",
                text = getString(R.string.pago_rca_tc),
                iconResIdLeft = R.drawable.pago_ic_terms,
                iconResIdRight = R.drawable.pago_arrow_right,
                iconLeftColor = PagoUiConfigurator.getConfigValue().theme.iconsColor,
                iconRightColor = PagoUiConfigurator.getConfigValue().theme.generalArrowsColor,
                listener = { selectItem(BottomSheetAction.TcAction) }
            )
        )

        // Privacy policies
        optionsList.add(
            SimpleBottomSheetModel(
                id = "4",
                text = getString(R.string.pago_rca_privacy),
                iconResIdLeft = R.drawable.pago_ic_privacy,
                iconResIdRight = R.drawable.pago_arrow_right,
                iconLeftColor = PagoUiConfigurator.getConfigValue().theme.iconsColor,
                iconRightColor = PagoUiConfigurator.getConfigValue().theme.generalArrowsColor,
                listener = { selectItem(BottomSheetAction.PrivacyAction) }
            )
        )

        // Complaints
        optionsList.add(
            SimpleBottomSheetModel(
                id = "5",
                text = getString(R.string.pago_rca_complaints),
                iconResIdLeft = R.drawable.pago_ic_complaint,
                iconResIdRight = R.drawable.pago_arrow_right,
                iconLeftColor = PagoUiConfigurator.getConfigValue().theme.iconsColor,
                iconRightColor = PagoUiConfigurator.getConfigValue().theme.generalArrowsColor,
                listener = { selectItem(BottomSheetAction.ComplaintAction) }
            )
        )

        // Contact
        optionsList.add(
            SimpleBottomSheetModel(
                id = "6",
                text = getString(R.string.pago_contact_broker),
                iconResIdLeft = R.drawable.pago_ic_contact,
                iconResIdRight = R.drawable.pago_arrow_right,
                iconLeftColor = PagoUiConfigurator.getConfigValue().theme.iconsColor,
                iconRightColor = PagoUiConfigurator.getConfigValue().theme.generalArrowsColor,
                listener = { selectItem(BottomSheetAction.ContactAction) }
            )
        )

        // This call must come after all six fixed rows are added, because the consent row's
        // position is counted from the end of the list.
        showPagoConsent(optionsList)
        adapter.controller.addList(optionsList, false)
    }

    /**
     * Takes the list that is still being built and may insert into it before the list reaches the
     * adapter.
     */
    private fun showPagoConsent(optionsList: MutableList<SimpleBottomSheetModel>) {
        // If there are no arguments at all, the null fallback treats consent as disabled. If the
        // key is missing from the Bundle, getBoolean returns false, so the consent row is shown.
        if (!(arguments?.getBoolean(IS_CONSENT_DISABLED) ?: true)) {
            // With six rows, lastIndex is 5 and the row goes in at index 4. The order becomes
            // About, Broker, T&C, Privacy, Consent, Complaints, Contact.
            optionsList.add(
                optionsList.lastIndex - 1,
                SimpleBottomSheetModel(
                    id = "7",
                    text = getString(R.string.pago_personal_data_consent),
                    iconResIdLeft = R.drawable.pago_ic_consent,
                    iconResIdRight = R.drawable.pago_arrow_right,
                    iconLeftColor = PagoUiConfigurator.getConfigValue().theme.iconsColor,
                    iconRightColor = PagoUiConfigurator.getConfigValue().theme.generalArrowsColor,
                    listener = { selectItem(BottomSheetAction.ConsentAction) }
                )
            )
        }
    }

    /**
     * Single exit point for every row's click listener, so each tap notifies the parent once and
     * then closes the sheet.
     */
    private fun selectItem(action: BottomSheetAction) {
        optionListener?.onOptionSelected(action)
        // Using the state-loss variant lets the sheet dismiss even if the host has already saved
        // its instance state, where a plain dismiss would throw.
        dismissAllowingStateLoss()
    }
}
