/*
 * Builds the navigation actions available from the person detail screen. Only the camera action is
 * defined here with its own argument bundle; every other factory delegates to the matching global
 * action in NavGraphDirections, forwarding its arguments unchanged with the same defaults. The
 * private constructor leaves the companion factories as the only entry point.
 */
package app.pago.rca.ui.person.detail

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

class PersonDetailFragmentDirections private constructor() {
    /**
     * A data class, so two instances with the same scan type compare equal.
     */
    private data class ActionPersonDetailFragmentToCameraFragment(
        val scanType: PermissionFor,
    ) : NavDirections {
        override val actionId: Int = R.id.action_personDetailFragment_to_cameraFragment

        /**
         * The casts are guarded by isAssignableFrom checks, which pick the branch from the
         * declared type, not from the value.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // The bundle is rebuilt on each read of arguments, trying Parcelable first and
                // Serializable second.
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PermissionFor::class.java)) {
                    result.putParcelable("scanType", this.scanType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PermissionFor::class.java)) {
                    result.putSerializable("scanType", this.scanType as Serializable)
                } else {
                    // An enum takes the Serializable branch, since Java enums are Serializable;
                    // this throw is reached only when neither interface applies, and then it fails
                    // at navigation time rather than at compile time.
                    throw UnsupportedOperationException(PermissionFor::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * Returns the NavDirections interface so callers do not depend on the private action
         * class.
         */
        fun actionPersonDetailFragmentToCameraFragment(scanType: PermissionFor): NavDirections = ActionPersonDetailFragmentToCameraFragment(scanType)

        fun actionGlobalAddressDetailsPageFragment(initialAddress: PagoAddress? = null): NavDirections = NavGraphDirections.actionGlobalAddressDetailsPageFragment(initialAddress)

        fun actionGlobalToEmailInputFragment(): NavDirections = NavGraphDirections.actionGlobalToEmailInputFragment()

        fun actionGlobalWebViewFragment(options: WebViewOptions): NavDirections = NavGraphDirections.actionGlobalWebViewFragment(options)

        /**
         * Only summaryCarModel must be supplied, though it may be null; the defaults mean no
         * owner, no drivers, no direct claim, and zero for both start date and time period.
         */
        fun actionGlobalRcaSummaryFragment(
            summaryCarModel: String?,
            initialOwnerId: String? = null,
            initialDriverList: Array<String>? = null,
            directClaim: Boolean = false,
            startDate: Long = 0,
            timePeriod: Int = 0,
        ): NavDirections = NavGraphDirections.actionGlobalRcaSummaryFragment(summaryCarModel, initialOwnerId, initialDriverList, directClaim, startDate, timePeriod)

        fun actionGlobalCarSummaryFragment(carModel: PagoCar?): NavDirections = NavGraphDirections.actionGlobalCarSummaryFragment(carModel)

        fun actionGlobalCarIntroFragment(): NavDirections = NavGraphDirections.actionGlobalCarIntroFragment()

        fun actionGlobalTermsConditionsFragment(
            termsConditions: TermsConditions,
            webViewContent: String? = null,
        ): NavDirections = NavGraphDirections.actionGlobalTermsConditionsFragment(termsConditions, webViewContent)

        fun actionGlobalToConsentFragment(consentScreenState: ConsentScreenState): NavDirections = NavGraphDirections.actionGlobalToConsentFragment(consentScreenState)

        fun actionGlobalToPDF(pdfUrl: String): NavDirections = NavGraphDirections.actionGlobalToPDF(pdfUrl)
    }
}
