/*
 * Provides navigation actions for the consent screen. Each one delegates directly to the matching
 * global action in NavGraphDirections and passes its arguments through unchanged. The private
 * constructor leaves only the companion functions to call. Optional parameters carry defaults here
 * (null, false or zero), so callers can omit them.
 */
package app.pago.rca.ui.consent

import androidx.navigation.NavDirections

import app.pago.rca.NavGraphDirections
import app.pago.rca.domain.models.WebViewOptions
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.consent.ConsentScreenState
import app.pago.rca.ui.termsConditions.TermsConditions

public class ConsentFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalAddressDetailsPageFragment(initialAddress: PagoAddress? = null):
        NavDirections =
        NavGraphDirections.actionGlobalAddressDetailsPageFragment(initialAddress)

    public fun actionGlobalWebViewFragment(options: WebViewOptions): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(options)

    /**
     * Forwards all six values in their declared order. When omitted, startDate defaults to 0L and
     * timePeriod to 0.
     */
    public fun actionGlobalRcaSummaryFragment(
      summaryCarModel: String?,
      initialOwnerId: String? = null,
      initialDriverList: Array<String>? = null,
      directClaim: Boolean = false,
      startDate: Long = 0L,
      timePeriod: Int = 0,
    ): NavDirections =
        NavGraphDirections.actionGlobalRcaSummaryFragment(summaryCarModel, initialOwnerId,
        initialDriverList, directClaim, startDate, timePeriod)

    public fun actionGlobalCarSummaryFragment(carModel: PagoCar?): NavDirections =
        NavGraphDirections.actionGlobalCarSummaryFragment(carModel)

    public fun actionGlobalCarIntroFragment(): NavDirections =
        NavGraphDirections.actionGlobalCarIntroFragment()

    /**
     * termsConditions is required, while webViewContent is optional and defaults to null.
     */
    public fun actionGlobalTermsConditionsFragment(
      termsConditions: TermsConditions,
      webViewContent: String? = null,
    ): NavDirections =
        NavGraphDirections.actionGlobalTermsConditionsFragment(termsConditions, webViewContent)

    public fun actionGlobalToEmailInputFragment(): NavDirections =
        NavGraphDirections.actionGlobalToEmailInputFragment()

    /**
     * Takes a non-null state, which matches ConsentFragmentArgs rejecting a missing or null state.
     */
    public fun actionGlobalToConsentFragment(consentScreenState: ConsentScreenState): NavDirections
        = NavGraphDirections.actionGlobalToConsentFragment(consentScreenState)

    public fun actionGlobalToPDF(pdfUrl: String): NavDirections =
        NavGraphDirections.actionGlobalToPDF(pdfUrl)
  }
}
