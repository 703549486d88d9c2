/*
 * Lists the navigation actions that can be taken from the address alias screen. Each function
 * returns a NavDirections value by passing its arguments unchanged to the function of the same
 * name on NavGraphDirections. Nothing is stored between calls. The private constructor means
 * callers reach these actions only through the companion object.
 */
package app.pago.rca.ui.address

import androidx.navigation.NavDirections
import app.pago.rca.NavGraphDirections
import app.pago.rca.domain.models.WebViewOptions
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.consent.ConsentScreenState
import app.pago.rca.ui.termsConditions.TermsConditions

public class AddressAliasFragmentDirections private constructor() {
  public companion object {
    /**
     * If initialAddress is left out, null is passed on, so the details page opens with no address.
     */
    public fun actionGlobalAddressDetailsPageFragment(
      initialAddress: PagoAddress? = null,
    ): NavDirections = NavGraphDirections.actionGlobalAddressDetailsPageFragment(initialAddress)

    public fun actionGlobalWebViewFragment(options: WebViewOptions): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(options)

    /**
     * The defaults apply only when the caller leaves an argument out: null owner and driver list,
     * directClaim false, startDate 0L and timePeriod 0. summaryCarModel has no default and must
     * always be given, even if it is null.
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

    public fun actionGlobalCarSummaryFragment(carModel: PagoCar?):
        NavDirections = NavGraphDirections.actionGlobalCarSummaryFragment(carModel)

    public fun actionGlobalCarIntroFragment(): NavDirections =
        NavGraphDirections.actionGlobalCarIntroFragment()

    /**
     * termsConditions is required, and webViewContent defaults to null when it is left out.
     */
    public fun actionGlobalTermsConditionsFragment(termsConditions: TermsConditions,
        webViewContent: String? = null): NavDirections =
        NavGraphDirections.actionGlobalTermsConditionsFragment(termsConditions, webViewContent)

    public fun actionGlobalToEmailInputFragment(): NavDirections =
        NavGraphDirections.actionGlobalToEmailInputFragment()

    /**
     * The consent state is required and is passed through as given.
     */
    public fun actionGlobalToConsentFragment(consentScreenState: ConsentScreenState): NavDirections
        = NavGraphDirections.actionGlobalToConsentFragment(consentScreenState)

    public fun actionGlobalToPDF(pdfUrl: String): NavDirections =
        NavGraphDirections.actionGlobalToPDF(pdfUrl)
  }
}
