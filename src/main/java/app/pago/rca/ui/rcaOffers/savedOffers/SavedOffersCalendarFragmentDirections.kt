/*
 * Builds the navigation directions used to leave the saved-offers calendar screen. One local
 * action carries a SavedOffersListModel and packs it into a Bundle only when the navigation
 * component asks for its arguments. Every other companion function forwards to NavGraphDirections
 * with the same parameters and defaults. The private constructor leaves the companion functions as
 * the only entry point.
 */
package app.pago.rca.ui.rcaOffers.savedOffers

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import app.pago.rca.NavGraphDirections
import app.pago.rca.R
import app.pago.rca.domain.models.WebViewOptions
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.consent.ConsentScreenState
import app.pago.rca.domain.models.rca.savedOffers.SavedOffersListModel
import app.pago.rca.ui.termsConditions.TermsConditions

import java.io.Serializable

class SavedOffersCalendarFragmentDirections private constructor() {
  /**
   * Being a data class, two actions holding equal models compare equal.
   */
  private data class ActionToRcaOffersListFragment(
    val savedOffersListModel: SavedOffersListModel
  ) : NavDirections {
    override val actionId: Int = R.id.action_toRcaOffersListFragment

    /**
     * A new Bundle is built on every read of this property, so callers never share or mutate a
     * stored Bundle.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a model implementing both is stored as
        // Parcelable; reading it back needs the same "savedOffersListModel" key.
        if (Parcelable::class.java.isAssignableFrom(SavedOffersListModel::class.java)) {
          result.putParcelable("savedOffersListModel", this.savedOffersListModel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SavedOffersListModel::class.java)) {
          result.putSerializable("savedOffersListModel", this.savedOffersListModel as Serializable)
        } else {
          // The failure surfaces only when the arguments are read during navigation, not when the
          // directions object is created.
          throw UnsupportedOperationException(SavedOffersListModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionToRcaOffersListFragment(savedOffersListModel: SavedOffersListModel): NavDirections =
        ActionToRcaOffersListFragment(savedOffersListModel)

    /**
     * Omitting the address forwards null to the global action.
     */
    fun actionGlobalAddressDetailsPageFragment(initialAddress: PagoAddress? = null): NavDirections
        = NavGraphDirections.actionGlobalAddressDetailsPageFragment(initialAddress)

    fun actionGlobalWebViewFragment(options: WebViewOptions): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(options)

    /**
     * Only summaryCarModel lacks a default, so callers must pass it, even as null; the other
     * values fall back to null, false or 0 before being forwarded.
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

    fun actionGlobalCarIntroFragment(): NavDirections =
        NavGraphDirections.actionGlobalCarIntroFragment()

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
