/*
 * Provides the navigation actions available from the offers page as NavDirections objects that
 * callers hand to the navigation controller. One action is local: it leads to the saved-offers
 * calendar and carries an OffersCalendarModel. The others are global actions. Each forwards its
 * parameters, with the same defaults, to the matching NavGraphDirections factory. The class itself
 * cannot be instantiated, so every action is obtained through the companion object.
 */
package app.pago.rca.ui.rcaOffers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.pago.rca.NavGraphDirections
import app.pago.rca.R
import app.pago.rca.domain.models.WebViewOptions
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.consent.ConsentScreenState
import app.pago.rca.domain.models.rca.savedOffers.OffersCalendarModel
import app.pago.rca.ui.termsConditions.TermsConditions
import java.io.Serializable

/**
 * The private constructor leaves the companion object as the only entry point.
 */
class RcaOffersPageFragmentDirections private constructor() {
  /**
   * Kept private so only actionToSavedOffersCalendar creates it. Being a data class, two instances
   * with equal calendarModel values compare equal.
   */
  private data class ActionToSavedOffersCalendar(
    public val calendarModel: OffersCalendarModel,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_toSavedOffersCalendar

    /**
     * A new Bundle is built on every read. The key "calendarModel" must match the key
     * SavedOffersCalendarFragmentArgs reads in fromBundle.
     */
    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The check runs against the declared class, not the runtime value. Parcelable wins when
        // the type implements both interfaces, and the cast always agrees with the branch taken.
        if (Parcelable::class.java.isAssignableFrom(OffersCalendarModel::class.java)) {
          result.putParcelable("calendarModel", this.calendarModel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OffersCalendarModel::class.java)) {
          result.putSerializable("calendarModel", this.calendarModel as Serializable)
        } else {
          // This fails only when arguments is read, not when the action is created.
          throw UnsupportedOperationException(OffersCalendarModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionToSavedOffersCalendar(calendarModel: OffersCalendarModel): NavDirections =
        ActionToSavedOffersCalendar(calendarModel)

    /**
     * initialAddress defaults to null, so callers may omit it entirely.
     */
    public fun actionGlobalAddressDetailsPageFragment(
      initialAddress: PagoAddress? = null,
    ): NavDirections =
        NavGraphDirections.actionGlobalAddressDetailsPageFragment(initialAddress)

    public fun actionGlobalWebViewFragment(options: WebViewOptions): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(options)

    /**
     * Only summaryCarModel has to be passed. Without explicit values the summary gets no owner or
     * drivers, directClaim false, startDate 0 and timePeriod 0.
     */
    public fun actionGlobalRcaSummaryFragment(
      summaryCarModel: String?,
      initialOwnerId: String? = null,
      initialDriverList: Array<String>? = null,
      directClaim: Boolean = false,
      startDate: Long = 0,
      timePeriod: Int = 0,
    ): NavDirections = NavGraphDirections.actionGlobalRcaSummaryFragment(
        summaryCarModel, initialOwnerId, initialDriverList, directClaim, startDate, timePeriod)

    public fun actionGlobalCarSummaryFragment(carModel: PagoCar?): NavDirections =
        NavGraphDirections.actionGlobalCarSummaryFragment(carModel)

    public fun actionGlobalCarIntroFragment(): NavDirections =
        NavGraphDirections.actionGlobalCarIntroFragment()

    /**
     * webViewContent defaults to null, so only termsConditions is required.
     */
    public fun actionGlobalTermsConditionsFragment(
      termsConditions: TermsConditions,
      webViewContent: String? = null,
    ): NavDirections = NavGraphDirections.actionGlobalTermsConditionsFragment(termsConditions,
        webViewContent)

    public fun actionGlobalToEmailInputFragment(): NavDirections =
        NavGraphDirections.actionGlobalToEmailInputFragment()

    public fun actionGlobalToConsentFragment(consentScreenState: ConsentScreenState): NavDirections
        = NavGraphDirections.actionGlobalToConsentFragment(consentScreenState)

    public fun actionGlobalToPDF(pdfUrl: String): NavDirections =
        NavGraphDirections.actionGlobalToPDF(pdfUrl)
  }
}
