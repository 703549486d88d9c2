/*
 * Builds the NavDirections objects that pair a navigation action id with a Bundle of named
 * arguments for moves away from the car summary screen. Four private data classes each hold one
 * local action's arguments and write them into a new Bundle every time their arguments property is
 * read. The companion object is the only way to create them, because the outer constructor is
 * private. Its global-action methods build nothing themselves and pass their arguments straight to
 * NavGraphDirections. The Bundle keys are fixed strings and must match the argument names that
 * each destination reads.
 */
package app.pago.rca.ui.car.summary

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

class CarSummaryFragmentDirections private constructor() {
    /**
     * As a data class, two instances with the same preselectedAddressId are equal, so equality
     * depends only on the argument value.
     */
    private data class ActionToAddressList(
        val preselectedAddressId: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_addressList

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null id is still written under the key as a null entry rather than being left
                // out.
                result.putString("preselectedAddressId", this.preselectedAddressId)
                return result
            }
    }

    private data class ActionToRadioGroupFragment(
        val screenType: CarDataType,
        val initialSelectedId: Int = 0
    ) : NavDirections {
        override val actionId: Int = R.id.action_toRadioGroupFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("initialSelectedId", this.initialSelectedId)
                // The check inspects the CarDataType class, not the runtime value. If the class
                // implements Parcelable, that branch wins even when it is also Serializable. A
                // Kotlin enum falls through to the Serializable branch, because every Java enum is
                // Serializable.
                if (Parcelable::class.java.isAssignableFrom(CarDataType::class.java)) {
                    result.putParcelable("screenType", this.screenType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CarDataType::class.java)) {
                    result.putSerializable("screenType", this.screenType as Serializable)
                } else {
                    // This is reached only when CarDataType implements neither interface. The
                    // getter then throws each time arguments is read, so navigating with this
                    // action fails at that point instead of when the object is built.
                    throw UnsupportedOperationException(CarDataType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ActionToActiveRcaFragment(
        val preselectedDate: Long = -1L
    ) : NavDirections {
        override val actionId: Int = R.id.action_toActiveRcaFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // When the caller passes no date, the default -1L is written under the key as it
                // is, so the destination always finds a value.
                result.putLong("preselectedDate", this.preselectedDate)
                return result
            }
    }

    private data class ActionToRcaSummary(
        val summaryCarModel: String?,
        val initialOwnerId: String? = null,
        val initialDriverList: Array<String>? = null,
        val directClaim: Boolean = false,
        val startDate: Long = 0L,
        val timePeriod: Int = 0
    ) : NavDirections {
        override val actionId: Int = R.id.action_toRcaSummary

        override val arguments: Bundle
            get() {
                // Every key is written, including the defaults false, 0L and 0 and any null
                // strings or array, so the destination never sees a missing key.
                val result = Bundle()
                result.putString("summaryCarModel", this.summaryCarModel)
                result.putString("initialOwnerId", this.initialOwnerId)
                result.putStringArray("initialDriverList", this.initialDriverList)
                result.putBoolean("directClaim", this.directClaim)
                result.putLong("startDate", this.startDate)
                result.putInt("timePeriod", this.timePeriod)
                return result
            }
    }

    companion object {
        /**
         * This parameter has no default, so callers must pass null explicitly when nothing is
         * preselected.
         */
        fun actionToAddressList(preselectedAddressId: String?): NavDirections =
                ActionToAddressList(preselectedAddressId)

        /**
         * initialSelectedId defaults to 0 here and in the data class, so both paths give the same
         * Bundle.
         */
        fun actionToRadioGroupFragment(screenType: CarDataType, initialSelectedId: Int = 0):
                NavDirections = ActionToRadioGroupFragment(screenType, initialSelectedId)

        fun actionToActiveRcaFragment(preselectedDate: Long = -1L): NavDirections =
                ActionToActiveRcaFragment(preselectedDate)

        fun actionToRcaSummary(
            summaryCarModel: String?,
            initialOwnerId: String? = null,
            initialDriverList: Array<String>? = null,
            directClaim: Boolean = false,
            startDate: Long = 0L,
            timePeriod: Int = 0
        ): NavDirections = ActionToRcaSummary(
            summaryCarModel,
            initialOwnerId,
            initialDriverList,
            directClaim,
            startDate,
            timePeriod
        )

        /**
         * This global method and those after it only forward to NavGraphDirections with the same
         * parameters and defaults, so callers can reach graph-wide actions through this class
         * alone.
         */
        fun actionGlobalAddressDetailsPageFragment(initialAddress: PagoAddress? = null):
                NavDirections =
                NavGraphDirections.actionGlobalAddressDetailsPageFragment(initialAddress)

        fun actionGlobalWebViewFragment(options: WebViewOptions): NavDirections =
                NavGraphDirections.actionGlobalWebViewFragment(options)

        /**
         * This takes the same parameters as actionToRcaSummary but builds its result through
         * NavGraphDirections instead of the local ActionToRcaSummary class.
         */
        fun actionGlobalRcaSummaryFragment(
            summaryCarModel: String?,
            initialOwnerId: String? = null,
            initialDriverList: Array<String>? = null,
            directClaim: Boolean = false,
            startDate: Long = 0L,
            timePeriod: Int = 0
        ): NavDirections = NavGraphDirections.actionGlobalRcaSummaryFragment(
            summaryCarModel,
            initialOwnerId,
            initialDriverList,
            directClaim,
            startDate,
            timePeriod
        )

        fun actionGlobalCarSummaryFragment(carModel: PagoCar?): NavDirections =
                NavGraphDirections.actionGlobalCarSummaryFragment(carModel)

        fun actionGlobalCarIntroFragment(): NavDirections =
                NavGraphDirections.actionGlobalCarIntroFragment()

        fun actionGlobalTermsConditionsFragment(
            termsConditions: TermsConditions,
            webViewContent: String? = null
        ): NavDirections =
                NavGraphDirections.actionGlobalTermsConditionsFragment(termsConditions,
                        webViewContent)

        fun actionGlobalToEmailInputFragment(): NavDirections =
                NavGraphDirections.actionGlobalToEmailInputFragment()

        fun actionGlobalToConsentFragment(consentScreenState: ConsentScreenState): NavDirections =
                NavGraphDirections.actionGlobalToConsentFragment(consentScreenState)

        /**
         * pdfUrl is non-null, so a caller must have a URL before it can build this action.
         */
        fun actionGlobalToPDF(pdfUrl: String): NavDirections =
                NavGraphDirections.actionGlobalToPDF(pdfUrl)
    }
}
