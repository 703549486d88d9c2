/*
 * Gives the offer list screen typed navigation actions. Each of the nine companion functions
 * passes its arguments unchanged to the same-named global action in NavGraphDirections and returns
 * the resulting NavDirections for a NavController to navigate with.
 */
package app.pago.rca.ui.rcaOffers

import androidx.navigation.NavDirections
import app.pago.rca.NavGraphDirections
import app.pago.rca.domain.models.WebViewOptions
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.consent.ConsentScreenState
import app.pago.rca.ui.termsConditions.TermsConditions

/**
 * The private constructor leaves the companion functions as the only entry points, and the class
 * is never instantiated.
 */
public class RcaOfferListFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalAddressDetailsPageFragment(
      initialAddress: PagoAddress? = null,
    ): NavDirections = NavGraphDirections.actionGlobalAddressDetailsPageFragment(initialAddress)

    public fun actionGlobalWebViewFragment(options: WebViewOptions): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(options)

    /**
     * Only summaryCarModel is required. The defaults 0L and 0 are forwarded like real values, so
     * callers that omit startDate or timePeriod send zeros.
     */
    public fun actionGlobalRcaSummaryFragment(
      summaryCarModel: String?,
      initialOwnerId: String? = null,
      initialDriverList: Array<String>? = null,
      directClaim: Boolean = false,
      startDate: Long = 0L,
      timePeriod: Int = 0,
    ): NavDirections = NavGraphDirections.actionGlobalRcaSummaryFragment(
        summaryCarModel,
        initialOwnerId,
        initialDriverList,
        directClaim,
        startDate,
        timePeriod
      )

    public fun actionGlobalCarSummaryFragment(carModel: PagoCar?): NavDirections =
        NavGraphDirections.actionGlobalCarSummaryFragment(carModel)

    public fun actionGlobalCarIntroFragment(): NavDirections =
        NavGraphDirections.actionGlobalCarIntroFragment()

    /**
     * webViewContent defaults to null, so callers can pass just the TermsConditions value.
     */
    public fun actionGlobalTermsConditionsFragment(termsConditions: TermsConditions,
        webViewContent: String? = null): NavDirections =
        NavGraphDirections.actionGlobalTermsConditionsFragment(termsConditions, webViewContent)

    public fun actionGlobalToEmailInputFragment(): NavDirections =
        NavGraphDirections.actionGlobalToEmailInputFragment()

    public fun actionGlobalToConsentFragment(consentScreenState: ConsentScreenState): NavDirections
        = NavGraphDirections.actionGlobalToConsentFragment(consentScreenState)

    public fun actionGlobalToPDF(pdfUrl: String): NavDirections =
        NavGraphDirections.actionGlobalToPDF(pdfUrl)
  }
}
