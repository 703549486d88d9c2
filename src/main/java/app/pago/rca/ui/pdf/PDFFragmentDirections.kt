/*
 * Provides the global navigation actions for the PDF screen. Each of the nine functions passes its
 * arguments unchanged to the NavGraphDirections function of the same name and returns the
 * NavDirections it builds. Nothing is computed or stored here, so the parameter defaults are the
 * only local behavior.
 */
package app.pago.rca.ui.pdf

import androidx.navigation.NavDirections

import app.pago.rca.NavGraphDirections
import app.pago.rca.domain.models.WebViewOptions
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.consent.ConsentScreenState
import app.pago.rca.ui.termsConditions.TermsConditions

/**
 * The private constructor means this class is used only through its companion functions.
 */
class PDFFragmentDirections private constructor() {
    companion object {
        /**
         * A null initialAddress is passed on as is, so the destination receives no preset address.
         */
        fun actionGlobalAddressDetailsPageFragment(initialAddress: PagoAddress? = null): NavDirections {
            return NavGraphDirections.actionGlobalAddressDetailsPageFragment(initialAddress = initialAddress)
        }

        fun actionGlobalWebViewFragment(options: WebViewOptions): NavDirections {
            return NavGraphDirections.actionGlobalWebViewFragment(options)
        }

        /**
         * Arguments left out become null, false, 0L and 0 before forwarding. They are passed by
         * position, so any reordering here must also match the NavGraphDirections parameter order.
         */
        fun actionGlobalRcaSummaryFragment(
            summaryCarModel: String?,
            initialOwnerId: String? = null,
            initialDriverList: Array<String>? = null,
            directClaim: Boolean = false,
            startDate: Long = 0L,
            timePeriod: Int = 0
        ): NavDirections {
            return NavGraphDirections.actionGlobalRcaSummaryFragment(
                summaryCarModel,
                initialOwnerId,
                initialDriverList,
                directClaim,
                startDate,
                timePeriod
            )
        }

        /**
         * carModel may be null and is forwarded unchanged.
         */
        fun actionGlobalCarSummaryFragment(carModel: PagoCar?): NavDirections {
            return NavGraphDirections.actionGlobalCarSummaryFragment(carModel)
        }

        fun actionGlobalCarIntroFragment(): NavDirections {
            return NavGraphDirections.actionGlobalCarIntroFragment()
        }

        /**
         * webViewContent defaults to null when only the terms are supplied.
         */
        fun actionGlobalTermsConditionsFragment(
            termsConditions: TermsConditions,
            webViewContent: String? = null
        ): NavDirections {
            return NavGraphDirections.actionGlobalTermsConditionsFragment(
                termsConditions,
                webViewContent
            )
        }

        fun actionGlobalToEmailInputFragment(): NavDirections {
            return NavGraphDirections.actionGlobalToEmailInputFragment()
        }

        fun actionGlobalToConsentFragment(
            consentScreenState: ConsentScreenState
        ): NavDirections {
            return NavGraphDirections.actionGlobalToConsentFragment(consentScreenState)
        }

        /**
         * pdfUrl cannot be null here and is forwarded by name.
         */
        fun actionGlobalToPDF(
            pdfUrl: String
        ): NavDirections {
            return NavGraphDirections.actionGlobalToPDF(pdfUrl = pdfUrl)
        }
    }
}
