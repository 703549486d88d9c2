/*
 * Builds the NavDirections that move the app away from the address details page. Each of the two
 * private data classes holds the arguments for one local action and packs them into a fresh Bundle
 * every time `arguments` is read. The companion functions build these private classes, or pass
 * global actions on to NavGraphDirections, so callers reach every destination through this one
 * type. Instances are immutable, and their data-class equality compares argument values.
 */
package app.pago.rca.ui.address

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.pago.rca.NavGraphDirections
import app.pago.rca.R
import app.pago.rca.domain.models.WebViewOptions
import app.pago.rca.domain.models.address.AddressAlias
import app.pago.rca.domain.models.address.AddressCountyOrCityListItem
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.consent.ConsentScreenState
import app.pago.rca.ui.termsConditions.TermsConditions
import java.io.Serializable

/**
 * The private constructor leaves the companion functions as the only entry point.
 */
class AddressDetailsPageFragmentDirections private constructor() {
  private data class ActionAddressDetailsPageFragmentToAddressDataListFragment(
    val countyId: String?,
    val screenType: AddressCountyOrCityListItem.AddressDataListType,
  ) : NavDirections {
    /**
     * The action id ties these arguments to one navigation graph action, so the Bundle keys used
     * below have to match that destination's argument names.
     */
    override val actionId: Int = R.id.action_addressDetailsPageFragment_to_addressDataListFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // putString accepts null, so a null countyId is still written under its key.
        result.putString("countyId", this.countyId)
        // Parcelable is checked first, so a type that implements both interfaces is stored as
        // Parcelable. The check uses the declared class at runtime, not the instance.
        if (Parcelable::class.java.isAssignableFrom(AddressCountyOrCityListItem.AddressDataListType::class.java)) {
          result.putParcelable("screenType", this.screenType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AddressCountyOrCityListItem.AddressDataListType::class.java)) {
          result.putSerializable("screenType", this.screenType as Serializable)
        } else {
          // This failure happens only when arguments is read, not when the action is built.
          throw UnsupportedOperationException(AddressCountyOrCityListItem.AddressDataListType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionAddressDetailsPageFragmentToAddressAliasFragment(
    val initialValue: AddressAlias?,
  ) : NavDirections {
    override val actionId: Int = R.id.action_addressDetailsPageFragment_to_addressAliasFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Casting to a nullable interface lets a null initialValue pass and be stored as a null
        // entry.
        if (Parcelable::class.java.isAssignableFrom(AddressAlias::class.java)) {
          result.putParcelable("initialValue", this.initialValue as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AddressAlias::class.java)) {
          result.putSerializable("initialValue", this.initialValue as Serializable?)
        } else {
          throw UnsupportedOperationException(AddressAlias::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * The return type is the NavDirections interface, which keeps the private implementing class
     * out of callers' view.
     */
    public fun actionAddressDetailsPageFragmentToAddressDataListFragment(countyId: String?,
        screenType: AddressCountyOrCityListItem.AddressDataListType): NavDirections =
        ActionAddressDetailsPageFragmentToAddressDataListFragment(countyId, screenType)

    public fun actionAddressDetailsPageFragmentToAddressAliasFragment(initialValue: AddressAlias?):
        NavDirections = ActionAddressDetailsPageFragmentToAddressAliasFragment(initialValue)

    /**
     * Global actions apply their default values here and then delegate, so the caller gets the
     * object NavGraphDirections builds.
     */
    public fun actionGlobalAddressDetailsPageFragment(initialAddress: PagoAddress? = null):
        NavDirections =
        NavGraphDirections.actionGlobalAddressDetailsPageFragment(
      initialAddress)

    public fun actionGlobalWebViewFragment(options: WebViewOptions): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(options)

    /**
     * For example, actionGlobalRcaSummaryFragment("m") passes "m", null, null, false, 0L and 0
     * through to NavGraphDirections.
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
      timePeriod)

    public fun actionGlobalCarSummaryFragment(carModel: PagoCar?): NavDirections =
        NavGraphDirections.actionGlobalCarSummaryFragment(carModel)

    public fun actionGlobalCarIntroFragment(): NavDirections =
        NavGraphDirections.actionGlobalCarIntroFragment()

    /**
     * Leaving out webViewContent sends null with the given TermsConditions.
     */
    public fun actionGlobalTermsConditionsFragment(termsConditions: TermsConditions, webViewContent:
        String? = null): NavDirections =
        NavGraphDirections.actionGlobalTermsConditionsFragment(termsConditions, webViewContent)

    public fun actionGlobalToEmailInputFragment(): NavDirections =
        NavGraphDirections.actionGlobalToEmailInputFragment()

    public fun actionGlobalToConsentFragment(consentScreenState: ConsentScreenState): NavDirections
        = NavGraphDirections.actionGlobalToConsentFragment(consentScreenState)

    public fun actionGlobalToPDF(pdfUrl: String): NavDirections =
        NavGraphDirections.actionGlobalToPDF(pdfUrl)
  }
}
