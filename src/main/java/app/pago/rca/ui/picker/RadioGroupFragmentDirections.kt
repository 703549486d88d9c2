/*
 * Gives the radio-group picker screen access to the graph-wide navigation actions. Each factory
 * passes its arguments unchanged to NavGraphDirections and returns the action as NavDirections. No
 * local actions are declared, and the private constructor leaves the companion as the only way in.
 * Any argument a caller leaves out takes the default written here.
 */
package app.pago.rca.ui.picker

import androidx.navigation.NavDirections
import app.pago.rca.NavGraphDirections
import app.pago.rca.domain.models.WebViewOptions
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.consent.ConsentScreenState
import app.pago.rca.ui.termsConditions.TermsConditions

class RadioGroupFragmentDirections private constructor() {
    companion object {
        /**
         * initialAddress defaults to null, so the address page can be opened without a starting
         * address.
         */
        fun actionGlobalAddressDetailsPageFragment(initialAddress: PagoAddress? = null):
            NavDirections = NavGraphDirections.actionGlobalAddressDetailsPageFragment(initialAddress)

        fun actionGlobalWebViewFragment(options: WebViewOptions): NavDirections =
            NavGraphDirections.actionGlobalWebViewFragment(options)

        /**
         * Only summaryCarModel is required; a call with just that argument passes a null owner and
         * driver list, directClaim false, and startDate and timePeriod 0.
         */
        fun actionGlobalRcaSummaryFragment(
            summaryCarModel: String?,
            initialOwnerId: String? = null,
            initialDriverList: Array<String>? = null,
            directClaim: Boolean = false,
            startDate: Long = 0L,
            timePeriod: Int = 0
        ): NavDirections = NavGraphDirections.actionGlobalRcaSummaryFragment(
            summaryCarModel, initialOwnerId, initialDriverList, directClaim, startDate, timePeriod
        )

        fun actionGlobalCarSummaryFragment(carModel: PagoCar?): NavDirections =
            NavGraphDirections.actionGlobalCarSummaryFragment(carModel)

        fun actionGlobalCarIntroFragment(): NavDirections =
            NavGraphDirections.actionGlobalCarIntroFragment()

        /**
         * webViewContent defaults to null, so termsConditions alone is enough.
         */
        fun actionGlobalTermsConditionsFragment(
            termsConditions: TermsConditions,
            webViewContent: String? = null
        ): NavDirections = NavGraphDirections.actionGlobalTermsConditionsFragment(
            termsConditions, webViewContent
        )

        fun actionGlobalToEmailInputFragment(): NavDirections =
            NavGraphDirections.actionGlobalToEmailInputFragment()

        fun actionGlobalToConsentFragment(consentScreenState: ConsentScreenState):
            NavDirections = NavGraphDirections.actionGlobalToConsentFragment(consentScreenState)

        /**
         * pdfUrl is passed on as given, with no check here.
         */
        fun actionGlobalToPDF(pdfUrl: String): NavDirections =
            NavGraphDirections.actionGlobalToPDF(pdfUrl)
    }
}
