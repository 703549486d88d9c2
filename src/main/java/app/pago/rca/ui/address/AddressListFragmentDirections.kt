/*
 * Builds the navigation actions for the address list screen. The one local action leads to the
 * address detail screen. It is a private data class whose bundle is rebuilt each time arguments is
 * read. Every other factory passes its parameters unchanged to NavGraphDirections.
 */
package app.pago.rca.ui.address

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.pago.rca.NavGraphDirections
import app.pago.rca.R
import app.pago.rca.domain.models.WebViewOptions
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.consent.ConsentScreenState
import app.pago.rca.ui.termsConditions.TermsConditions
import java.io.Serializable

/**
 * The constructor is private, so no instances can be made and callers use only the companion
 * factories.
 */
class AddressListFragmentDirections private constructor() {
  /**
   * As a data class, two actions with equal initialAddress values compare equal.
   */
  private data class ActionToAddressDetail(
    val initialAddress: PagoAddress? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_toAddressDetail

    override val arguments: Bundle
      /**
       * Silences the compiler warning on the casts to Parcelable and Serializable below.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Chooses the put method by whether PagoAddress implements Parcelable or Serializable. If
        // it implements neither, nothing is stored and the bundle stays empty. A null
        // initialAddress is stored as null under the key.
        if (Parcelable::class.java.isAssignableFrom(PagoAddress::class.java)) {
          result.putParcelable("initialAddress", this.initialAddress as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PagoAddress::class.java)) {
          result.putSerializable("initialAddress", this.initialAddress as Serializable?)
        }
        return result
      }
  }

  companion object {
    /**
     * With the default null, the detail screen opens with no initial address.
     */
    public fun actionToAddressDetail(initialAddress: PagoAddress? = null): NavDirections =
        ActionToAddressDetail(initialAddress)

    public fun actionGlobalAddressDetailsPageFragment(initialAddress: PagoAddress? = null):
        NavDirections = NavGraphDirections.actionGlobalAddressDetailsPageFragment(initialAddress)

    public fun actionGlobalWebViewFragment(options: WebViewOptions): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(options)

    /**
     * All six arguments pass through as given, including the 0L and 0 defaults.
     */
    public fun actionGlobalRcaSummaryFragment(
      summaryCarModel: String,
      initialOwnerId: String? = null,
      initialDriverList: Array<String>? = null,
      directClaim: Boolean = false,
      startDate: Long = 0L,
      timePeriod: Int = 0
    ): NavDirections = NavGraphDirections.actionGlobalRcaSummaryFragment(summaryCarModel,
        initialOwnerId, initialDriverList, directClaim, startDate, timePeriod)

    public fun actionGlobalCarSummaryFragment(carModel: PagoCar): NavDirections =
        NavGraphDirections.actionGlobalCarSummaryFragment(carModel)

    public fun actionGlobalCarIntroFragment(): NavDirections =
        NavGraphDirections.actionGlobalCarIntroFragment()

    public fun actionGlobalTermsConditionsFragment(termsConditions: TermsConditions, webViewContent: String? = null): NavDirections
        = NavGraphDirections.actionGlobalTermsConditionsFragment(termsConditions, webViewContent)

    public fun actionGlobalToEmailInputFragment(): NavDirections =
        NavGraphDirections.actionGlobalToEmailInputFragment()

    public fun actionGlobalToConsentFragment(consentScreenState: ConsentScreenState): NavDirections =
        NavGraphDirections.actionGlobalToConsentFragment(consentScreenState)

    public fun actionGlobalToPDF(pdfUrl: String): NavDirections =
        NavGraphDirections.actionGlobalToPDF(pdfUrl)
  }
}
