/*
 * Builds the navigation directions used to leave the email input screen. One private NavDirections
 * type carries the typed email address and timer value to the validation screen by packing them
 * into a Bundle, under the same key strings that EmailValidationFragmentArgs reads back. Every
 * other factory forwards its arguments unchanged to NavGraphDirections, so the graph's global
 * actions can be reached through this screen's directions object. The class cannot be
 * instantiated, and callers use only the companion functions.
 */
package app.pago.rca.ui.email.inputScreen

import android.os.Bundle

import androidx.navigation.NavDirections

import app.pago.rca.NavGraphDirections
import app.pago.rca.R
import app.pago.rca.domain.models.WebViewOptions
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.consent.ConsentScreenState
import app.pago.rca.ui.termsConditions.TermsConditions

class EmailInputFragmentDirections private constructor() {
  /**
   * A data class, so two instances with the same address and timer value compare equal.
   */
  private data class ActionToEmailValidationScreen(
    val filledInEmailAddress: String,
    val initialTimerValue: Long,
  ) : NavDirections {
    override val actionId: Int = R.id.action_toEmailValidationScreen

    /**
     * A new Bundle is built on every read; the key strings must stay identical to those checked in
     * EmailValidationFragmentArgs.fromBundle, or that call throws for a missing argument.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("filledInEmailAddress", this.filledInEmailAddress)
        result.putLong("initialTimerValue", this.initialTimerValue)
        return result
      }
  }

  companion object {
    /**
     * The result is typed as NavDirections, so callers never depend on the private implementation
     * class.
     */
    public fun actionToEmailValidationScreen(filledInEmailAddress: String, initialTimerValue: Long):
        NavDirections = ActionToEmailValidationScreen(filledInEmailAddress, initialTimerValue)

    public fun actionGlobalAddressDetailsPageFragment(initialAddress: PagoAddress? = null):
        NavDirections =
        NavGraphDirections.actionGlobalAddressDetailsPageFragment(initialAddress)

    public fun actionGlobalWebViewFragment(options: WebViewOptions): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(options)

    /**
     * Omitted arguments are forwarded with these defaults, for example startDate 0L and timePeriod
     * 0, rather than being left out of the action.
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
