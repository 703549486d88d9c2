/*
 * Builds navigation requests that the summary screen hands to the androidx Navigation controller,
 * each one pairing a destination action id with a Bundle of arguments. Private data classes hold
 * the argument values for actions local to this screen, and their arguments getters pack those
 * values under fixed string keys that the receiving destinations must read back with the same
 * keys. The companion object is the only entry point. Its functions either construct those private
 * classes or forward to NavGraphDirections for actions shared across the graph, and return the
 * result as plain NavDirections. No state is shared between calls; each returned object carries
 * only the values passed to its factory.
 */
package app.pago.rca.ui.summary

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
import app.pago.rca.domain.models.rca.RcaOfferRequestModel
import app.pago.rca.domain.models.summary.RcaSummaryPeriodModel
import app.pago.rca.ui.misc.BottomSheetAction
import app.pago.rca.ui.termsConditions.TermsConditions

import java.io.Serializable

/**
 * The constructor is private, so the class is never instantiated and is reached only through its
 * companion functions.
 */
class RcaSummaryFragmentDirections private constructor() {
    /**
     * carModel may be null here, and a null is still written under the carModel key rather than
     * being left out.
     */
    private data class ActionToCarSummary(
        val carModel: PagoCar?
    ) : NavDirections {
        override val actionId: Int = R.id.action_toCarSummary

        /**
         * Computed on every read, so each access builds a new Bundle from the current field
         * values; changing one returned Bundle does not affect later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check runs on the declared class, not on the runtime value, so the branch is
                // fixed for the type and a null carModel does not change which put call is used.
                if (Parcelable::class.java.isAssignableFrom(PagoCar::class.java)) {
                    result.putParcelable("carModel", this.carModel as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PagoCar::class.java)) {
                    result.putSerializable("carModel", this.carModel as Serializable?)
                } else {
                    // Reached only when PagoCar is neither Parcelable nor Serializable. An enum
                    // type never lands here because java.lang.Enum implements Serializable, so
                    // enums take the putSerializable branch.
                    throw UnsupportedOperationException(PagoCar::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Because this is a data class holding an Array, its equals and hashCode compare
     * selectedPersonList by reference. Two instances with the same names in different arrays are
     * therefore not equal.
     */
    private data class ActionToPersonList(
        val personType: PersonType,
        val selectedPersonList: Array<String>,
        val isMultiSelectFlow: Boolean,
        val carRegistrationNumber: String,
        val initialSelectedOwnerId: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_toPersonList

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PersonType::class.java)) {
                    result.putParcelable("personType", this.personType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PersonType::class.java)) {
                    result.putSerializable("personType", this.personType as Serializable)
                } else {
                    throw UnsupportedOperationException(PersonType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putStringArray("selectedPersonList", this.selectedPersonList)
                result.putBoolean("isMultiSelectFlow", this.isMultiSelectFlow)
                result.putString("carRegistrationNumber", this.carRegistrationNumber)
                // A null owner id is stored as a null entry under the key rather than omitted, so
                // the key is present in every Bundle this getter returns.
                result.putString("initialSelectedOwnerId", this.initialSelectedOwnerId)
                return result
            }
    }

    /**
     * Both fields have defaults, so a caller may open the period details with no initial
     * selection; -1L is the end date used when the caller supplies none.
     */
    private data class ActionToPeriodDetails(
        val initialValue: RcaSummaryPeriodModel? = null,
        val currentRcaEndDate: Long = -1L
    ) : NavDirections {
        override val actionId: Int = R.id.action_toPeriodDetails

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Unlike the other arguments getters, this chain has no else branch. If
                // RcaSummaryPeriodModel were neither Parcelable nor Serializable, the initialValue
                // key would not be written and no exception would be thrown.
                if (Parcelable::class.java.isAssignableFrom(RcaSummaryPeriodModel::class.java)) {
                    result.putParcelable("initialValue", this.initialValue as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(RcaSummaryPeriodModel::class.java)) {
                    result.putSerializable("initialValue", this.initialValue as Serializable?)
                }
                // Always written, even at the -1L default, so the receiver finds the key in every
                // Bundle from this action.
                result.putLong("currentRcaEndDate", this.currentRcaEndDate)
                return result
            }
    }

    /**
     * Holds the single required BottomSheetAction for this action; the casts below are to non-null
     * types, matching the non-null field.
     */
    private data class ActionToRenomiaAbout(
        val fragmentType: BottomSheetAction
    ) : NavDirections {
        override val actionId: Int = R.id.action_toRenomiaAbout

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(BottomSheetAction::class.java)) {
                    result.putParcelable("fragmentType", this.fragmentType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BottomSheetAction::class.java)) {
                    result.putSerializable("fragmentType", this.fragmentType as Serializable)
                } else {
                    throw UnsupportedOperationException(BottomSheetAction::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Pairs the offer request with an optional email. Both are written on every read, and
     * userEmail is stored as a null entry when absent.
     */
    private data class ActionRcaFragmentToRcaOffersPageFragment(
        val rcaOfferRequest: RcaOfferRequestModel,
        val userEmail: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_rcaFragment_to_rcaOffersPageFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(RcaOfferRequestModel::class.java)) {
                    result.putParcelable("rcaOfferRequest", this.rcaOfferRequest as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(RcaOfferRequestModel::class.java)) {
                    result.putSerializable("rcaOfferRequest", this.rcaOfferRequest as Serializable)
                } else {
                    throw UnsupportedOperationException(RcaOfferRequestModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("userEmail", this.userEmail)
                return result
            }
    }

    /**
     * Serves the local terms action. actionGlobalTermsConditionsFragment below takes the same two
     * parameters but goes through a graph-wide action instead of
     * R.id.action_to_termsConditionsFragment.
     */
    private data class ActionToTermsConditionsFragment(
        val termsConditions: TermsConditions,
        val webViewContent: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_termsConditionsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(TermsConditions::class.java)) {
                    result.putParcelable("termsConditions", this.termsConditions as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TermsConditions::class.java)) {
                    result.putSerializable("termsConditions", this.termsConditions as Serializable)
                } else {
                    throw UnsupportedOperationException(TermsConditions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // With the default, webViewContent is written as a null entry under its key.
                result.putString("webViewContent", this.webViewContent)
                return result
            }
    }

    /**
     * Uses the same carModel key as ActionToCarSummary, but the car is required here, so the casts
     * are to non-null types.
     */
    private data class ActionRcaFragmentToCarTalonFragment(
        val carModel: PagoCar
    ) : NavDirections {
        override val actionId: Int = R.id.action_rcaFragment_to_carTalonFragment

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
                return result
            }
    }

    /**
     * Factory functions expose the private classes only as NavDirections, so callers cannot read
     * the argument fields. Default parameter values match the constructor defaults, so omitted
     * arguments produce the same Bundle as passing those defaults.
     */
    companion object {
        /**
         * For example, actionToCarSummary(null) yields actionId R.id.action_toCarSummary and a
         * Bundle whose carModel entry is null.
         */
        fun actionToCarSummary(carModel: PagoCar?): NavDirections =
                ActionToCarSummary(carModel)

        /**
         * Arguments are forwarded positionally in the constructor's order. carRegistrationNumber
         * and initialSelectedOwnerId are both Strings, so swapping them in either list would still
         * compile while passing the values under each other's keys.
         */
        fun actionToPersonList(
            personType: PersonType,
            selectedPersonList: Array<String>,
            isMultiSelectFlow: Boolean,
            carRegistrationNumber: String,
            initialSelectedOwnerId: String? = null
        ): NavDirections = ActionToPersonList(
                personType,
                selectedPersonList,
                isMultiSelectFlow,
                carRegistrationNumber,
                initialSelectedOwnerId
        )

        /**
         * Calling this with no arguments writes currentRcaEndDate as -1 and gives the getter a
         * null initialValue.
         */
        fun actionToPeriodDetails(initialValue: RcaSummaryPeriodModel? = null,
            currentRcaEndDate: Long = -1L): NavDirections =
                ActionToPeriodDetails(initialValue, currentRcaEndDate)

        fun actionToRenomiaAbout(fragmentType: BottomSheetAction): NavDirections =
                ActionToRenomiaAbout(fragmentType)

        /**
         * userEmail has no default, so callers must pass null explicitly when no email is known.
         */
        fun actionRcaFragmentToRcaOffersPageFragment(
            rcaOfferRequest: RcaOfferRequestModel,
            userEmail: String?
        ): NavDirections = ActionRcaFragmentToRcaOffersPageFragment(rcaOfferRequest, userEmail)

        fun actionToTermsConditionsFragment(termsConditions: TermsConditions,
            webViewContent: String? = null): NavDirections =
                ActionToTermsConditionsFragment(termsConditions, webViewContent)

        /**
         * Requires a non-null car, unlike actionToCarSummary, which accepts null.
         */
        fun actionRcaFragmentToCarTalonFragment(carModel: PagoCar): NavDirections =
                ActionRcaFragmentToCarTalonFragment(carModel)

        /**
         * From here down, the functions only forward to NavGraphDirections, so their action ids
         * and argument keys are defined there, not in this class.
         */
        fun actionGlobalAddressDetailsPageFragment(initialAddress: PagoAddress? = null):
                NavDirections = NavGraphDirections.actionGlobalAddressDetailsPageFragment(initialAddress)

        fun actionGlobalWebViewFragment(options: WebViewOptions): NavDirections =
                NavGraphDirections.actionGlobalWebViewFragment(options)

        /**
         * Forwards the six values in the same order. Omitted arguments take the defaults declared
         * here, such as startDate 0L and timePeriod 0, before NavGraphDirections receives them.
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

        /**
         * Has the same signature as actionToTermsConditionsFragment; the choice between the two
         * decides which action id the controller follows from this screen.
         */
        fun actionGlobalTermsConditionsFragment(termsConditions: TermsConditions,
            webViewContent: String? = null): NavDirections =
                NavGraphDirections.actionGlobalTermsConditionsFragment(termsConditions, webViewContent)

        fun actionGlobalToEmailInputFragment(): NavDirections =
                NavGraphDirections.actionGlobalToEmailInputFragment()

        fun actionGlobalToConsentFragment(consentScreenState: ConsentScreenState): NavDirections =
                NavGraphDirections.actionGlobalToConsentFragment(consentScreenState)

        /**
         * pdfUrl must be non-null, and its content is not checked here.
         */
        fun actionGlobalToPDF(pdfUrl: String): NavDirections =
                NavGraphDirections.actionGlobalToPDF(pdfUrl)
    }
}
