/*
 * Exposes the graph-wide navigation actions that can be taken from the terms screen. Each one
 * forwards its arguments to the NavGraphDirections function of the same name and returns the
 * NavDirections it builds. The private constructor leaves the companion functions as the only
 * entry points. Every parameter, including a defaulted one, is passed on explicitly, so the
 * defaults declared here are the ones that take effect.
 */
package app.pago.rca.ui.termsConditions

import androidx.navigation.NavDirections
import app.pago.rca.NavGraphDirections
import app.pago.rca.domain.models.WebViewOptions
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.consent.ConsentScreenState

public class TermsConditionsFragmentDirections private constructor() {
  public companion object {
    /**
     * Calling with no address forwards null as initialAddress.
     */
    public fun actionGlobalAddressDetailsPageFragment(initialAddress: PagoAddress? = null):
        NavDirections = NavGraphDirections.actionGlobalAddressDetailsPageFragment(initialAddress)

    public fun actionGlobalWebViewFragment(options: WebViewOptions): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(options)

    /**
     * summaryCarModel has no default and must be supplied, though it may be null; omitted values
     * forward as null owner and drivers, false, 0L and 0.
     */
    public fun actionGlobalRcaSummaryFragment(
      summaryCarModel: String?,
      initialOwnerId: String? = null,
      initialDriverList: Array<String>? = null,
      directClaim: Boolean = false,
      startDate: Long = 0L,
      timePeriod: Int = 0
    ): NavDirections = NavGraphDirections.actionGlobalRcaSummaryFragment(
        summaryCarModel,
    initialOwnerId,
    initialDriverList,
    directClaim,
    startDate,
    timePeriod)

    public fun actionGlobalCarSummaryFragment(carModel: PagoCar?): NavDirections =
        NavGraphDirections.actionGlobalCarSummaryFragment(carModel)

    public fun actionGlobalCarIntroFragment(): NavDirections =
        NavGraphDirections.actionGlobalCarIntroFragment()

    /**
     * Accepts any TermsConditions kind; leaving out webViewContent forwards null.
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
