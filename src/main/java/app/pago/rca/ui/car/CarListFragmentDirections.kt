/*
 * Builds NavDirections objects for the destinations reachable from the car list screen; each pairs
 * an action id with an argument Bundle. Callers use only the companion's factory functions. Three
 * private data classes hold the arguments of this screen's own actions and write them into a
 * Bundle under keys that the receiving destinations must read back. Argument-free actions use
 * ActionOnlyNavDirections, and global actions are forwarded unchanged to NavGraphDirections, so no
 * state is shared between calls.
 */
package app.pago.rca.ui.car

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.pago.rca.NavGraphDirections
import app.pago.rca.R
import app.pago.rca.domain.models.WebViewOptions
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.consent.ConsentScreenState
import app.pago.rca.ui.misc.BottomSheetAction
import app.pago.rca.ui.termsConditions.TermsConditions
import java.io.Serializable

/**
 * The private constructor keeps the class from being instantiated; only its companion functions
 * are reachable.
 */
class CarListFragmentDirections private constructor() {
  private data class ActionToSummary(
    val summaryCarModel: String?,
    val initialOwnerId: String? = null,
    val initialDriverList: Array<String>? = null,
    val directClaim: Boolean = false,
    val startDate: Long = 0,
    val timePeriod: Int = 0,
  ) : NavDirections {
    override val actionId: Int = R.id.actionToSummary

    override val arguments: Bundle
      get() {
        // A fresh Bundle is built on every read of arguments, so changes to one returned Bundle
        // never show up in later reads.
        val result = Bundle()
        result.putString("summaryCarModel", this.summaryCarModel)
        // Null values for the nullable fields are still put under their keys, so the key exists
        // with a null value.
        result.putString("initialOwnerId", this.initialOwnerId)
        result.putStringArray("initialDriverList", this.initialDriverList)
        result.putBoolean("directClaim", this.directClaim)
        // startDate and timePeriod are always written, even at their defaults of 0, so a receiver
        // cannot tell an omitted value from an explicit 0.
        result.putLong("startDate", this.startDate)
        result.putInt("timePeriod", this.timePeriod)
        return result
      }
  }

  private data class ActionToRenomiaAbout(
    val fragmentType: BottomSheetAction,
  ) : NavDirections {
    override val actionId: Int = R.id.action_toRenomiaAbout

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The test is on the declared class, not on the runtime object, so the branch taken is
        // fixed for every call. An enum falls into the Serializable branch because every Kotlin
        // enum extends java.lang.Enum, which implements Serializable.
        if (Parcelable::class.java.isAssignableFrom(BottomSheetAction::class.java)) {
          result.putParcelable("fragmentType", this.fragmentType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BottomSheetAction::class.java)) {
          result.putSerializable("fragmentType", this.fragmentType as Serializable)
        } else {
          // This is reached only if the type is neither Parcelable nor Serializable. The exception
          // is raised when arguments is read, not when the action is created.
          throw UnsupportedOperationException(BottomSheetAction::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionToCarSummary(
    val carModel: PagoCar,
    val expirationDate: Long = -1,
  ) : NavDirections {
    override val actionId: Int = R.id.actionToCarSummary

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PagoCar::class.java)) {
          result.putParcelable("carModel", this.carModel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PagoCar::class.java)) {
          result.putSerializable("carModel", this.carModel as Serializable)
        } else {
          throw UnsupportedOperationException(PagoCar::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // expirationDate defaults to -1 and is always stored next to the car, so a receiver sees
        // -1 when the caller gave no date.
        result.putLong("expirationDate", this.expirationDate)
        return result
      }
  }

  companion object {
    /**
     * Each factory only forwards its parameters. Its defaults match those of the data class, so
     * leaving an argument out yields the same Bundle as passing the default.
     */
    public fun actionToSummary(
      summaryCarModel: String?,
      initialOwnerId: String? = null,
      initialDriverList: Array<String>? = null,
      directClaim: Boolean = false,
      startDate: Long = 0,
      timePeriod: Int = 0,
    ): NavDirections = ActionToSummary(summaryCarModel,
        initialOwnerId, initialDriverList, directClaim, startDate, timePeriod)

    public fun actionToRenomiaAbout(fragmentType: BottomSheetAction): NavDirections =
        ActionToRenomiaAbout(fragmentType)

    public fun actionToCarSummary(carModel: PagoCar, expirationDate: Long = -1): NavDirections =
        ActionToCarSummary(carModel, expirationDate)

    /**
     * This action carries no arguments, so navigating with it passes only the action id.
     */
    public fun actionToCarIntro(): NavDirections =
        ActionOnlyNavDirections(R.id.actionToCarIntro)

    /**
     * Global actions delegate with named arguments, so their argument sets and defaults are the
     * ones NavGraphDirections defines.
     */
    public fun actionGlobalAddressDetailsPageFragment(initialAddress: PagoAddress? = null):
        NavDirections =
        NavGraphDirections.actionGlobalAddressDetailsPageFragment(initialAddress = initialAddress)

    public fun actionGlobalWebViewFragment(options: WebViewOptions): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(options = options)

    public fun actionGlobalRcaSummaryFragment(
      summaryCarModel: String?,
      initialOwnerId: String? = null,
      initialDriverList: Array<String>? = null,
      directClaim: Boolean = false,
      startDate: Long = 0,
      timePeriod: Int = 0,
    ): NavDirections =
        NavGraphDirections.actionGlobalRcaSummaryFragment(summaryCarModel = summaryCarModel,
        initialOwnerId = initialOwnerId, initialDriverList = initialDriverList, directClaim =
        directClaim, startDate = startDate, timePeriod = timePeriod)

    /**
     * Unlike actionToCarSummary, this global variant accepts a null car and takes no expiration
     * date.
     */
    public fun actionGlobalCarSummaryFragment(carModel: PagoCar?): NavDirections =
        NavGraphDirections.actionGlobalCarSummaryFragment(carModel = carModel)

    public fun actionGlobalCarIntroFragment(): NavDirections =
        NavGraphDirections.actionGlobalCarIntroFragment()

    public fun actionGlobalTermsConditionsFragment(
      termsConditions: TermsConditions,
      webViewContent: String? = null,
    ): NavDirections =
        NavGraphDirections.actionGlobalTermsConditionsFragment(termsConditions = termsConditions,
        webViewContent = webViewContent)

    public fun actionGlobalToEmailInputFragment(): NavDirections =
        NavGraphDirections.actionGlobalToEmailInputFragment()

    public fun actionGlobalToConsentFragment(consentScreenState: ConsentScreenState):
        NavDirections =
        NavGraphDirections.actionGlobalToConsentFragment(consentScreenState = consentScreenState)

    public fun actionGlobalToPDF(pdfUrl: String): NavDirections =
        NavGraphDirections.actionGlobalToPDF(pdfUrl = pdfUrl)
  }
}
