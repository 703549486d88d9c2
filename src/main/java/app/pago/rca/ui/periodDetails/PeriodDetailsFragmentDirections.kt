/*
 * Collects the navigation actions available from the period-details screen as NavDirections
 * factories in the companion object. Only the radio-group action is built here. Its bundle stores
 * initialSelectedId as an Int and screenType through Parcelable or Serializable, chosen by a
 * runtime check on CarDataType. Every other factory passes its arguments unchanged to
 * NavGraphDirections, which defines their bundles. The private constructor leaves the companion as
 * the only entry point.
 */
package app.pago.rca.ui.periodDetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.pago.rca.NavGraphDirections
import app.pago.rca.R
import app.pago.rca.domain.models.WebViewOptions
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.consent.ConsentScreenState
import app.pago.rca.ui.picker.CarDataType
import app.pago.rca.ui.termsConditions.TermsConditions
import java.io.Serializable

class PeriodDetailsFragmentDirections private constructor() {
  /**
   * The class is private, so callers see only the NavDirections returned by the factory. Being a
   * data class, two actions with equal screenType and initialSelectedId compare equal.
   */
  private data class ActionPeriodDetailsFragmentToRadioGroupFragment(
    val screenType: CarDataType,
    val initialSelectedId: Int = 0
  ) : NavDirections {
    override val actionId: Int = R.id.action_periodDetailsFragment_to_radioGroupFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("initialSelectedId", this.initialSelectedId)
        if (Parcelable::class.java.isAssignableFrom(CarDataType::class.java)) {
          result.putParcelable("screenType", this.screenType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CarDataType::class.java)) {
          result.putSerializable("screenType", this.screenType as Serializable)
        } else {
          throw UnsupportedOperationException(CarDataType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionPeriodDetailsFragmentToRadioGroupFragment(screenType: CarDataType,
        initialSelectedId: Int = 0): NavDirections =
        ActionPeriodDetailsFragmentToRadioGroupFragment(screenType, initialSelectedId)

    fun actionGlobalAddressDetailsPageFragment(initialAddress: PagoAddress? =
        null): NavDirections =
        NavGraphDirections.actionGlobalAddressDetailsPageFragment(initialAddress)

    fun actionGlobalWebViewFragment(options: WebViewOptions): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(options)

    /**
     * Only summaryCarModel has no default. For example, actionGlobalRcaSummaryFragment(null)
     * forwards startDate 0L and timePeriod 0.
     */
    fun actionGlobalRcaSummaryFragment(summaryCarModel: String?, initialOwnerId: String? = null,
        initialDriverList: Array<String>? = null, directClaim: Boolean = false, startDate: Long
        = 0L, timePeriod: Int = 0): NavDirections =
        NavGraphDirections.actionGlobalRcaSummaryFragment(summaryCarModel, initialOwnerId,
        initialDriverList, directClaim, startDate, timePeriod)

    fun actionGlobalCarSummaryFragment(carModel: PagoCar?): NavDirections =
        NavGraphDirections.actionGlobalCarSummaryFragment(carModel)

    fun actionGlobalCarIntroFragment(): NavDirections =
        NavGraphDirections.actionGlobalCarIntroFragment()

    fun actionGlobalTermsConditionsFragment(termsConditions: TermsConditions, webViewContent:
        String? = null): NavDirections = NavGraphDirections.actionGlobalTermsConditionsFragment(termsConditions, webViewContent)

    fun actionGlobalToEmailInputFragment(): NavDirections =
        NavGraphDirections.actionGlobalToEmailInputFragment()

    fun actionGlobalToConsentFragment(consentScreenState: ConsentScreenState): NavDirections =
        NavGraphDirections.actionGlobalToConsentFragment(consentScreenState)

    fun actionGlobalToPDF(pdfUrl: String): NavDirections =
        NavGraphDirections.actionGlobalToPDF(pdfUrl)
  }
}
