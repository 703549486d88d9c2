/*
 * Lists the navigation actions reachable from the camera screen, all of them graph-wide actions.
 * Each function forwards its arguments unchanged to the matching NavGraphDirections factory and
 * returns the NavDirections that factory builds. Optional parameters get their defaults here, so a
 * call that omits them passes these defaults on.
 */
package app.pago.rca.ui.camera

import androidx.navigation.NavDirections
import app.pago.rca.NavGraphDirections
import app.pago.rca.domain.models.WebViewOptions
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.consent.ConsentScreenState
import app.pago.rca.ui.termsConditions.TermsConditions

/**
 * The private constructor leaves the companion's functions as the only way to use these factories.
 */
class CameraFragmentDirections private constructor() {
  companion object {
    fun actionGlobalAddressDetailsPageFragment(
      initialAddress: PagoAddress? = null
    ): NavDirections =
        NavGraphDirections.actionGlobalAddressDetailsPageFragment(
        initialAddress = initialAddress)

    fun actionGlobalWebViewFragment(options: WebViewOptions): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(options)

    /**
     * Only summaryCarModel must be given, though it may be null. Omitting the rest passes a null
     * owner and driver list, directClaim false, and zero for both startDate and timePeriod.
     */
    fun actionGlobalRcaSummaryFragment(
      summaryCarModel: String?,
      initialOwnerId: String? = null,
      initialDriverList: Array<String>? = null,
      directClaim: Boolean = false,
      startDate: Long = 0,
      timePeriod: Int = 0
    ): NavDirections =
        NavGraphDirections.actionGlobalRcaSummaryFragment(summaryCarModel, initialOwnerId,
        initialDriverList, directClaim, startDate, timePeriod)

    fun actionGlobalCarSummaryFragment(carModel: PagoCar?): NavDirections =
        NavGraphDirections.actionGlobalCarSummaryFragment(carModel)

    fun actionGlobalCarIntroFragment(): NavDirections = NavGraphDirections.actionGlobalCarIntroFragment()

    /**
     * webViewContent is forwarded as null unless the caller supplies it.
     */
    fun actionGlobalTermsConditionsFragment(termsConditions: TermsConditions,
        webViewContent: String? = null): NavDirections =
        NavGraphDirections.actionGlobalTermsConditionsFragment(termsConditions, webViewContent)

    fun actionGlobalToEmailInputFragment(): NavDirections =
        NavGraphDirections.actionGlobalToEmailInputFragment()

    fun actionGlobalToConsentFragment(consentScreenState: ConsentScreenState): NavDirections =
        NavGraphDirections.actionGlobalToConsentFragment(consentScreenState)

    fun actionGlobalToPDF(pdfUrl: String): NavDirections =
        NavGraphDirections.actionGlobalToPDF(pdfUrl)
  }
}
