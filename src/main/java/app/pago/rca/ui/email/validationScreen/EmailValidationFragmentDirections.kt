/*
 * Provides the navigation directions available from the email validation screen. Every function
 * forwards its arguments unchanged to the matching global action in NavGraphDirections. There is
 * no screen-specific action here, so this screen's destinations are exactly the graph's global
 * ones. The class has a private constructor, and callers use only the companion functions, each of
 * which returns a NavDirections ready to pass to a navigation call.
 */
package app.pago.rca.ui.email.validationScreen

import androidx.navigation.NavDirections

import app.pago.rca.NavGraphDirections
import app.pago.rca.domain.models.WebViewOptions
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.consent.ConsentScreenState
import app.pago.rca.ui.termsConditions.TermsConditions

/**
 * The private constructor leaves the companion object as the only entry point.
 */
class EmailValidationFragmentDirections private constructor() {
  companion object {
    /**
     * Passing no address forwards null as the initial address.
     */
    public fun actionGlobalAddressDetailsPageFragment(initialAddress: PagoAddress? = null):
        NavDirections =
        NavGraphDirections.actionGlobalAddressDetailsPageFragment(initialAddress)

    public fun actionGlobalWebViewFragment(options: WebViewOptions): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(options)

    /**
     * Only summaryCarModel is required. Omitted values are forwarded as null, false, 0L or 0.
     */
    public fun actionGlobalRcaSummaryFragment(
      summaryCarModel: String?,
      initialOwnerId: String? = null,
      initialDriverList: Array<String>? = null,
      directClaim: Boolean = false,
      startDate: Long = 0L,
      timePeriod: Int = 0,
    ): NavDirections = NavGraphDirections.actionGlobalRcaSummaryFragment(summaryCarModel,
        initialOwnerId, initialDriverList, directClaim, startDate, timePeriod)

    public fun actionGlobalCarSummaryFragment(carModel: PagoCar?): NavDirections =
        NavGraphDirections.actionGlobalCarSummaryFragment(carModel)

    public fun actionGlobalCarIntroFragment(): NavDirections =
        NavGraphDirections.actionGlobalCarIntroFragment()

    /**
     * webViewContent defaults to null when only the terms are supplied.
     */
    public
        fun actionGlobalTermsConditionsFragment(termsConditions: TermsConditions, webViewContent: String? = null): NavDirections
        =
        NavGraphDirections.actionGlobalTermsConditionsFragment(termsConditions, webViewContent)

    public fun actionGlobalToEmailInputFragment(): NavDirections =
        NavGraphDirections.actionGlobalToEmailInputFragment()

    public fun actionGlobalToConsentFragment(consentScreenState: ConsentScreenState): NavDirections
        = NavGraphDirections.actionGlobalToConsentFragment(consentScreenState)

    public fun actionGlobalToPDF(pdfUrl: String): NavDirections =
        NavGraphDirections.actionGlobalToPDF(pdfUrl)
  }
}
