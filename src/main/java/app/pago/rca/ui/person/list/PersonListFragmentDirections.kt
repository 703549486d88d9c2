/*
 * Builds the navigation actions that the person list screen hands to navigation: one local action
 * to the person detail destination with four arguments, and a set of global actions that forward
 * unchanged to NavGraphDirections. The private constructor leaves the companion factories as the
 * only way in, and callers see each action only as NavDirections. The detail action writes its
 * fields into a Bundle under fixed keys, and the receiving screen must read them back under the
 * same names.
 */
package app.pago.rca.ui.person.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.pago.rca.NavGraphDirections
import app.pago.rca.R
import app.pago.rca.domain.models.WebViewOptions
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.consent.ConsentScreenState
import app.pago.rca.domain.models.person.PersonType
import app.pago.rca.ui.termsConditions.TermsConditions
import java.io.Serializable

class PersonListFragmentDirections private constructor() {
    /**
     * As a data class, two detail actions with equal fields compare equal; personId may be null,
     * while the other three fields are always present.
     */
    private data class ActionToPersonDetail(
        val personId: String?,
        val personType: PersonType,
        val carRegistrationNumber: String,
        val isDriver: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_toPersonDetail

        /**
         * Rebuilt on every read, so each caller gets its own fresh Bundle.
         */
        override val arguments: Bundle
            get() {
            val result = Bundle()
            // A null personId is stored under the key as a null string rather than left out.
            result.putString("personId", this.personId)
            // The write is chosen by the declared class of PersonType, not by the value, so the
            // same branch runs on every call; Parcelable is tried before Serializable, and an enum
            // lands in the Serializable branch because Java enums implement Serializable.
            if (Parcelable::class.java.isAssignableFrom(PersonType::class.java)) {
                result.putParcelable("personType", this.personType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PersonType::class.java)) {
                result.putSerializable("personType", this.personType as Serializable)
            } else {
                // Reached only if PersonType implements neither interface, and it fails when
                // arguments is read, not when the action is created.
                throw UnsupportedOperationException("${PersonType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putString("carRegistrationNumber", this.carRegistrationNumber)
            result.putBoolean("isDriver", this.isDriver)
            return result
        }
    }

    companion object {
        /**
         * This is the only way to create the detail action; all four values must be given, though
         * personId may be null.
         */
        fun actionToPersonDetail(
            personId: String?,
            personType: PersonType,
            carRegistrationNumber: String,
            isDriver: Boolean
        ): NavDirections = ActionToPersonDetail(
            personId, personType, carRegistrationNumber, isDriver
        )

        /**
         * From here on each global action delegates to NavGraphDirections, so this screen reaches
         * shared destinations through its own directions class.
         */
        fun actionGlobalAddressDetailsPageFragment(initialAddress: PagoAddress? = null): NavDirections =
            NavGraphDirections.actionGlobalAddressDetailsPageFragment(initialAddress)

        fun actionGlobalWebViewFragment(options: WebViewOptions): NavDirections =
            NavGraphDirections.actionGlobalWebViewFragment(options)

        /**
         * Only summaryCarModel is required; passing just that sends a null owner and driver list,
         * directClaim false, and startDate and timePeriod 0.
         */
        fun actionGlobalRcaSummaryFragment(
            summaryCarModel: String?,
            initialOwnerId: String? = null,
            initialDriverList: Array<String>? = null,
            directClaim: Boolean = false,
            startDate: Long = 0L,
            timePeriod: Int = 0
        ): NavDirections = NavGraphDirections.actionGlobalRcaSummaryFragment(
            summaryCarModel, initialOwnerId, initialDriverList, directClaim, startDate, timePeriod
        )

        fun actionGlobalCarSummaryFragment(carModel: PagoCar?): NavDirections =
            NavGraphDirections.actionGlobalCarSummaryFragment(carModel)

        fun actionGlobalCarIntroFragment(): NavDirections =
            NavGraphDirections.actionGlobalCarIntroFragment()

        fun actionGlobalTermsConditionsFragment(
            termsConditions: TermsConditions,
            webViewContent: String? = null
        ): NavDirections = NavGraphDirections.actionGlobalTermsConditionsFragment(
            termsConditions, webViewContent
        )

        fun actionGlobalToEmailInputFragment(): NavDirections =
            NavGraphDirections.actionGlobalToEmailInputFragment()

        fun actionGlobalToConsentFragment(consentScreenState: ConsentScreenState): NavDirections =
            NavGraphDirections.actionGlobalToConsentFragment(consentScreenState)

        fun actionGlobalToPDF(pdfUrl: String): NavDirections =
            NavGraphDirections.actionGlobalToPDF(pdfUrl)
    }
}
