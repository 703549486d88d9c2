/*
 * Builds navigation directions for leaving the car talon screen. The one local action, to the car
 * summary, packs its car, expiration date and origin flag into a Bundle when its arguments are
 * read. Every other factory forwards its arguments unchanged to the matching global action in
 * NavGraphDirections. The constructor is private, so callers use only the companion functions.
 */
package app.pago.rca.ui.car.carTalon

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

class CarTalonFragmentDirections private constructor() {
  /**
   * Holds the car summary action's arguments; as a data class, two instances with equal arguments
   * compare equal.
   */
  private data class ActionToCarSummary(
    public val carModel: PagoCar,
    public val expirationDate: Long = -1L,
    public val fromCarTalon: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.actionToCarSummary

    /**
     * The Bundle is rebuilt on every read, so each caller gets a new Bundle.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Checks at runtime how PagoCar can be stored: Parcelable is tried first, Serializable is
        // the fallback, and a type that is neither throws when the arguments are read.
        if (Parcelable::class.java.isAssignableFrom(PagoCar::class.java)) {
          result.putParcelable("carModel", this.carModel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PagoCar::class.java)) {
          result.putSerializable("carModel", this.carModel as Serializable)
        } else {
          throw UnsupportedOperationException(PagoCar::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The defaults -1L and false are written as they are, so the receiver always finds both
        // keys.
        result.putLong("expirationDate", this.expirationDate)
        result.putBoolean("fromCarTalon", this.fromCarTalon)
        return result
      }
  }

  public companion object {
    /**
     * This is the only factory that creates a local action; expirationDate and fromCarTalon may be
     * left out.
     */
    public fun actionToCarSummary(
      carModel: PagoCar,
      expirationDate: Long = -1L,
      fromCarTalon: Boolean = false
    ): NavDirections = ActionToCarSummary(carModel, expirationDate, fromCarTalon)

    public fun actionGlobalAddressDetailsPageFragment(initialAddress: PagoAddress? = null):
        NavDirections =
        NavGraphDirections.actionGlobalAddressDetailsPageFragment(initialAddress)

    public fun actionGlobalWebViewFragment(options: WebViewOptions): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(options)

    /**
     * Passes all six arguments by position, so their order must match
     * NavGraphDirections.actionGlobalRcaSummaryFragment.
     */
    public fun actionGlobalRcaSummaryFragment(
      summaryCarModel: String?,
      initialOwnerId: String? = null,
      initialDriverList: Array<String>? = null,
      directClaim: Boolean = false,
      startDate: Long = 0L,
      timePeriod: Int = 0
    ): NavDirections = NavGraphDirections.actionGlobalRcaSummaryFragment(summaryCarModel,
        initialOwnerId, initialDriverList, directClaim, startDate, timePeriod)

    public fun actionGlobalCarSummaryFragment(carModel: PagoCar?): NavDirections =
        NavGraphDirections.actionGlobalCarSummaryFragment(carModel)

    public fun actionGlobalCarIntroFragment(): NavDirections =
        NavGraphDirections.actionGlobalCarIntroFragment()

    public fun actionGlobalTermsConditionsFragment(
      termsConditions: TermsConditions,
      webViewContent: String? = null
    ): NavDirections = NavGraphDirections.actionGlobalTermsConditionsFragment(termsConditions, webViewContent)

    public fun actionGlobalToEmailInputFragment(): NavDirections =
        NavGraphDirections.actionGlobalToEmailInputFragment()

    public fun actionGlobalToConsentFragment(consentScreenState: ConsentScreenState): NavDirections =
        NavGraphDirections.actionGlobalToConsentFragment(consentScreenState)

    public fun actionGlobalToPDF(pdfUrl: String): NavDirections =
        NavGraphDirections.actionGlobalToPDF(pdfUrl)
  }
}
