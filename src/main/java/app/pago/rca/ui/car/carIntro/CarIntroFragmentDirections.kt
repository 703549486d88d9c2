/*
 * Builds NavDirections objects for leaving the car intro screen, each pairing an action id with
 * the Bundle of arguments its destination reads. Two actions are private data classes here that
 * store one argument in the Bundle under a fixed key. The companion object's factory functions are
 * the only way to create them. The remaining factories forward their arguments and defaults
 * unchanged to NavGraphDirections for actions that are global in the navigation graph.
 */
package app.pago.rca.ui.car.carIntro

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.pago.rca.NavGraphDirections
import app.pago.rca.R
import app.pago.rca.domain.models.WebViewOptions
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.consent.ConsentScreenState
import app.pago.rca.permissionHandlers.PermissionFor
import app.pago.rca.ui.termsConditions.TermsConditions
import java.io.Serializable

/**
 * The private constructor stops instances, so the class serves only as a holder for the companion
 * factories.
 */
class CarIntroFragmentDirections private constructor() {
    /**
     * Being a data class, two instances with the same scanType compare equal.
     */
    private data class ActionCarIntroFragmentToCameraFragment(val scanType: PermissionFor) :
        NavDirections {
        override val actionId = R.id.action_carIntroFragment_to_cameraFragment

        /**
         * A fresh Bundle is built on every read; the "scanType" key must match the argument name
         * the destination reads.
         */
        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // Parcelable is checked before Serializable, so a type implementing both is stored
                // with putParcelable. The check uses the declared class, not the runtime object.
                if (Parcelable::class.java.isAssignableFrom(PermissionFor::class.java)) {
                    result.putParcelable("scanType", this.scanType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PermissionFor::class.java)) {
                    result.putSerializable("scanType", this.scanType as Serializable)
                } else {
                    // This fails only when arguments is read, not when the directions object is
                    // created.
                    throw UnsupportedOperationException(
                        PermissionFor::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                return result
            }
    }

    /**
     * Same packing scheme as above, for a PagoCar stored under the "carModel" key.
     */
    private data class ActionToCarTalonFragment(val carModel: PagoCar) : NavDirections {
        override val actionId = R.id.action_toCarTalonFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PagoCar::class.java)) {
                    result.putParcelable("carModel", this.carModel as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PagoCar::class.java)) {
                    result.putSerializable("carModel", this.carModel as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        PagoCar::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                return result
            }
    }

    companion object {
        fun actionCarIntroFragmentToCameraFragment(scanType: PermissionFor): NavDirections =
            ActionCarIntroFragmentToCameraFragment(scanType)

        fun actionToCarTalonFragment(carModel: PagoCar): NavDirections =
            ActionToCarTalonFragment(carModel)

        /**
         * initialAddress defaults to null, so callers may omit it.
         */
        fun actionGlobalAddressDetailsPageFragment(initialAddress: PagoAddress? = null):
                NavDirections = NavGraphDirections.actionGlobalAddressDetailsPageFragment(
            initialAddress,
        )

        fun actionGlobalWebViewFragment(options: WebViewOptions): NavDirections =
            NavGraphDirections.actionGlobalWebViewFragment(options)

        /**
         * Only summaryCarModel has no default, though it may be null; omitted values become null
         * owner and drivers, directClaim false, and startDate and timePeriod 0.
         */
        fun actionGlobalRcaSummaryFragment(
            summaryCarModel: String?,
            initialOwnerId: String? = null,
            initialDriverList: Array<String>? = null,
            directClaim: Boolean = false,
            startDate: Long = 0,
            timePeriod: Int = 0,
        ): NavDirections = NavGraphDirections.actionGlobalRcaSummaryFragment(
            summaryCarModel,
            initialOwnerId,
            initialDriverList,
            directClaim,
            startDate,
            timePeriod,
        )

        /**
         * carModel has no default, so callers must pass it explicitly even when it is null.
         */
        fun actionGlobalCarSummaryFragment(carModel: PagoCar?):
                NavDirections = NavGraphDirections.actionGlobalCarSummaryFragment(carModel)

        fun actionGlobalCarIntroFragment(): NavDirections =
            NavGraphDirections.actionGlobalCarIntroFragment()

        fun actionGlobalTermsConditionsFragment(
            termsConditions: TermsConditions,
            webViewContent: String? = null,
        ): NavDirections =
            NavGraphDirections.actionGlobalTermsConditionsFragment(
                termsConditions,
                webViewContent,
            )

        fun actionGlobalToEmailInputFragment(): NavDirections =
            NavGraphDirections.actionGlobalToEmailInputFragment()

        fun actionGlobalToConsentFragment(consentScreenState: ConsentScreenState): NavDirections =
            NavGraphDirections.actionGlobalToConsentFragment(consentScreenState)

        fun actionGlobalToPDF(pdfUrl: String): NavDirections =
            NavGraphDirections.actionGlobalToPDF(pdfUrl)
    }
}
