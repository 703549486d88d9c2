/*
 * Gives the address data list screen its navigation actions. Each function forwards its arguments
 * unchanged to the function of the same name on NavGraphDirections and returns the NavDirections
 * it gets back. The class has a private constructor and no state, so it is used only through its
 * companion functions.
 */
package app.pago.rca.ui.address

import androidx.navigation.NavDirections
import app.pago.rca.NavGraphDirections
import app.pago.rca.domain.models.WebViewOptions
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.consent.ConsentScreenState
import app.pago.rca.ui.termsConditions.TermsConditions

class AddressDataListFragmentDirections private constructor() {
  companion object {
    /**
     * With no argument, initialAddress is passed on as null.
     */
    fun actionGlobalAddressDetailsPageFragment(initialAddress: PagoAddress? = null) : NavDirections = NavGraphDirections.actionGlobalAddressDetailsPageFragment(initialAddress)

    fun actionGlobalWebViewFragment(options: WebViewOptions) : NavDirections = NavGraphDirections.actionGlobalWebViewFragment(options)

    /**
     * summaryCarModel has no default and must always be passed, even as null; the other parameters
     * fall back to null, false, 0L and 0.
     */
    fun actionGlobalRcaSummaryFragment(summaryCarModel: String?, initialOwnerId: String? = null, initialDriverList: Array<String>? = null, directClaim: Boolean = false, startDate: Long = 0L, timePeriod: Int = 0) : NavDirections = NavGraphDirections.actionGlobalRcaSummaryFragment(summaryCarModel, initialOwnerId, initialDriverList, directClaim, startDate, timePeriod)

    fun actionGlobalCarSummaryFragment(carModel: PagoCar?) : NavDirections = NavGraphDirections.actionGlobalCarSummaryFragment(carModel)

    fun actionGlobalCarIntroFragment() : NavDirections = NavGraphDirections.actionGlobalCarIntroFragment()

    /**
     * webViewContent defaults to null, so only termsConditions has to be supplied.
     */
    fun actionGlobalTermsConditionsFragment(termsConditions: TermsConditions, webViewContent: String? = null) : NavDirections = NavGraphDirections.actionGlobalTermsConditionsFragment(termsConditions, webViewContent)

    fun actionGlobalToEmailInputFragment() : NavDirections = NavGraphDirections.actionGlobalToEmailInputFragment()

    fun actionGlobalToConsentFragment(consentScreenState: ConsentScreenState) : NavDirections = NavGraphDirections.actionGlobalToConsentFragment(consentScreenState)

    fun actionGlobalToPDF(pdfUrl: String) : NavDirections = NavGraphDirections.actionGlobalToPDF(pdfUrl)
  }
}
