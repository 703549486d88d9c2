/*
 * Builds NavDirections for global navigation actions so this fragment can reach shared
 * destinations. Each function forwards its arguments unchanged to the NavGraphDirections function
 * of the same name. Default parameter values apply only when the caller omits them. The private
 * constructor leaves the companion functions as the only entry point.
 */
package app.pago.rca.ui.misc

import androidx.navigation.NavDirections
import app.pago.rca.NavGraphDirections
import app.pago.rca.domain.models.WebViewOptions
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.consent.ConsentScreenState
import app.pago.rca.ui.termsConditions.TermsConditions

class RenomiaAboutFragmentDirections private constructor() {
    companion object {
        /**
         * A null address is passed through, so the destination receives no initial address.
         */
        fun actionGlobalAddressDetailsPageFragment(
            initialAddress: PagoAddress? = null,
        ): NavDirections = NavGraphDirections.actionGlobalAddressDetailsPageFragment(
            initialAddress
        )

        fun actionGlobalWebViewFragment(
            options: WebViewOptions,
        ): NavDirections = NavGraphDirections.actionGlobalWebViewFragment(
            options
        )

        /**
         * Only summaryCarModel must be given; startDate and timePeriod default to 0, and
         * directClaim defaults to false.
         */
        fun actionGlobalRcaSummaryFragment(
            summaryCarModel: String?,
            initialOwnerId: String? = null,
            initialDriverList: Array<String>? = null,
            directClaim: Boolean = false,
            startDate: Long = 0,
            timePeriod: Int = 0,
        ): NavDirections = NavGraphDirections.actionGlobalRcaSummaryFragment(
            summaryCarModel,
            initialOwnerId,
            initialDriverList,
            directClaim,
            startDate,
            timePeriod
        )

        fun actionGlobalCarSummaryFragment(
            carModel: PagoCar?,
        ): NavDirections = NavGraphDirections.actionGlobalCarSummaryFragment(
            carModel
        )

        fun actionGlobalCarIntroFragment(): NavDirections = NavGraphDirections.actionGlobalCarIntroFragment()

        /**
         * webViewContent defaults to null and is forwarded with the TermsConditions value.
         */
        fun actionGlobalTermsConditionsFragment(
            termsConditions: TermsConditions,
            webViewContent: String? = null,
        ): NavDirections = NavGraphDirections.actionGlobalTermsConditionsFragment(
            termsConditions,
            webViewContent
        )

        fun actionGlobalToEmailInputFragment(): NavDirections =
            NavGraphDirections.actionGlobalToEmailInputFragment()

        fun actionGlobalToConsentFragment(
            consentScreenState: ConsentScreenState,
        ): NavDirections = NavGraphDirections.actionGlobalToConsentFragment(
            consentScreenState
        )

        /**
         * The URL string is forwarded as-is without any check.
         */
        fun actionGlobalToPDF(
            pdfUrl: String,
        ): NavDirections = NavGraphDirections.actionGlobalToPDF(
            pdfUrl
        )
    }
}
