/*
 * Builds the navigation requests for the app's global actions, each pairing an action id from R.id
 * with a Bundle of arguments. The companion's factory functions are the only entry points, and
 * each returns either a bare ActionOnlyNavDirections or one of the private data classes below.
 * Each data class stores its arguments as properties and turns them into a fresh Bundle whenever
 * its arguments getter is read. Objects are placed in the Bundle as Parcelable when their class
 * implements it, and as Serializable otherwise.
 */
package app.pago.rca

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.pago.rca.domain.models.WebViewOptions
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.consent.ConsentScreenState
import app.pago.rca.ui.termsConditions.TermsConditions
import java.io.Serializable

/**
 * The private constructor means nothing can create an instance, so callers use only the companion
 * functions.
 */
class NavGraphDirections private constructor() {
    public companion object {
        /**
         * Leaving out the address stores a null under the key instead of dropping the key.
         */
        public fun actionGlobalAddressDetailsPageFragment(initialAddress: PagoAddress? =
                null): NavDirections = ActionGlobalAddressDetailsPageFragment(initialAddress)

        public fun actionGlobalWebViewFragment(options: WebViewOptions): NavDirections =
                ActionGlobalWebViewFragment(options)

        /**
         * Only summaryCarModel has no default, so actionGlobalRcaSummaryFragment("X") yields
         * summaryCarModel "X", null owner and driver list, directClaim false, startDate 0 and
         * timePeriod 0.
         */
        public fun actionGlobalRcaSummaryFragment(summaryCarModel: String?, initialOwnerId: String?
                = null, initialDriverList: Array<String>? = null, directClaim: Boolean = false,
                startDate: Long = 0L, timePeriod: Int = 0): NavDirections =
                ActionGlobalRcaSummaryFragment(summaryCarModel, initialOwnerId, initialDriverList,
                directClaim, startDate, timePeriod)

        public fun actionGlobalCarSummaryFragment(carModel: PagoCar?): NavDirections =
                ActionGlobalCarSummaryFragment(carModel)

        /**
         * This action takes no arguments, so it carries just the id and an empty Bundle.
         */
        public fun actionGlobalCarIntroFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_global_carIntroFragment)

        public fun actionGlobalTermsConditionsFragment(termsConditions: TermsConditions,
                webViewContent: String? = null): NavDirections =
                ActionGlobalTermsConditionsFragment(termsConditions, webViewContent)

        public fun actionGlobalToEmailInputFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_global_toEmailInputFragment)

        public fun actionGlobalToConsentFragment(consentScreenState: ConsentScreenState): NavDirections
                = ActionGlobalToConsentFragment(consentScreenState)

        public fun actionGlobalToPDF(pdfUrl: String): NavDirections =
                ActionGlobalToPDF(pdfUrl)
    }

    /**
     * Holds an optional address and exposes it under the key initialAddress.
     */
    private data class ActionGlobalAddressDetailsPageFragment(
        public val initialAddress: PagoAddress? = null,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_global_addressDetailsPageFragment

        public override val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                val result = Bundle()
                // The check looks at the declared class PagoAddress, not the runtime object, so
                // the branch is the same on every call. There is no else branch here, so if
                // neither interface matched, the Bundle would come back without the key.
                if (Parcelable::class.java.isAssignableFrom(PagoAddress::class.java)) {
                    // The cast to Parcelable? lets a null address through, and it is stored as a
                    // null value.
                    result.putParcelable("initialAddress", this.initialAddress as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PagoAddress::class.java)) {
                    result.putSerializable("initialAddress", this.initialAddress as Serializable?)
                }
                return result
            }
    }

    private data class ActionGlobalWebViewFragment(
        public val options: WebViewOptions,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_global_webViewFragment

        public override val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                val result = Bundle()
                // Parcelable is tried first, so a class that implements both interfaces is always
                // stored as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(WebViewOptions::class.java)) {
                    result.putParcelable("options", this.options as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(WebViewOptions::class.java)) {
                    result.putSerializable("options", this.options as Serializable)
                } else {
                    // This is thrown when arguments is read, not when the object is built. The
                    // factory call succeeds, and the failure shows up only when the action is
                    // used.
                    throw UnsupportedOperationException(WebViewOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Carries primitive and string arguments only, so its getter needs no interface checks.
     */
    private data class ActionGlobalRcaSummaryFragment(
        public val summaryCarModel: String?,
        public val initialOwnerId: String? = null,
        public val initialDriverList: Array<String>? = null,
        public val directClaim: Boolean = false,
        public val startDate: Long = 0L,
        public val timePeriod: Int = 0,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_global_rcaSummaryFragment

        public override val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                // Every key is written on every call, even when the value is null or a default.
                // For example, a caller that gives no startDate still sends startDate = 0L rather
                // than leaving it out.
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

    private data class ActionGlobalCarSummaryFragment(
        public val carModel: PagoCar?,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_global_carSummaryFragment

        public override val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                val result = Bundle()
                // The cast allows a null carModel, so a null car is stored as a null value under
                // carModel.
                if (Parcelable::class.java.isAssignableFrom(PagoCar::class.java)) {
                    result.putParcelable("carModel", this.carModel as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PagoCar::class.java)) {
                    result.putSerializable("carModel", this.carModel as Serializable?)
                } else {
                    // This throw is reached only if PagoCar implements neither interface, and it
                    // happens on each read of arguments.
                    throw UnsupportedOperationException(PagoCar::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ActionGlobalTermsConditionsFragment(
        public val termsConditions: TermsConditions,
        public val webViewContent: String? = null,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_global_termsConditionsFragment

        public override val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                val result = Bundle()
                // Here termsConditions is non-null, so the casts below have no nullable form.
                if (Parcelable::class.java.isAssignableFrom(TermsConditions::class.java)) {
                    result.putParcelable("termsConditions", this.termsConditions as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TermsConditions::class.java))
                        {
                    result.putSerializable("termsConditions", this.termsConditions as Serializable)
                } else {
                    throw UnsupportedOperationException(TermsConditions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // webViewContent is written after the termsConditions branch, whichever branch
                // ran, and may be null.
                result.putString("webViewContent", this.webViewContent)
                return result
            }
    }

    private data class ActionGlobalToConsentFragment(
        public val consentScreenState: ConsentScreenState,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_global_toConsentFragment

        public override val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                val result = Bundle()
                // The key consentScreenState matches the property name, as it does for the other
                // object arguments.
                if (Parcelable::class.java.isAssignableFrom(ConsentScreenState::class.java)) {
                    result.putParcelable("consentScreenState", this.consentScreenState as
                            Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ConsentScreenState::class.java))
                        {
                    result.putSerializable("consentScreenState", this.consentScreenState as
                            Serializable)
                } else {
                    // As with the other object arguments, the failure is raised only when the
                    // Bundle is built.
                    throw UnsupportedOperationException(ConsentScreenState::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ActionGlobalToPDF(
        public val pdfUrl: String,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_global_toPDF

        public override val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                val result = Bundle()
                // The key is pdf_url, not the property name pdfUrl, so whatever reads this
                // argument must look up pdf_url.
                result.putString("pdf_url", this.pdfUrl)
                return result
            }
    }
}
