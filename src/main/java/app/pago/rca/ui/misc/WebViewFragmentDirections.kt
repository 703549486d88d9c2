/*
 * Exposes the navigation actions reachable from the web view screen as calls on the companion
 * object. Each call forwards its arguments unchanged to the matching global action in
 * NavGraphDirections and returns the NavDirections built there. No state is held, so the calls may
 * be made in any order.
 */
package app.pago.rca.ui.misc

import androidx.navigation.NavDirections

import app.pago.rca.NavGraphDirections
import app.pago.rca.domain.models.WebViewOptions
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.consent.ConsentScreenState
import app.pago.rca.ui.termsConditions.TermsConditions

/**
 * The private constructor leaves the companion as the only entry point, and nothing ever creates
 * an instance.
 */
class WebViewFragmentDirections private constructor() {
    companion object {
        /**
         * Omitting initialAddress forwards null rather than any stored address.
         */
        fun actionGlobalAddressDetailsPageFragment(
            initialAddress: PagoAddress? = null
        ): NavDirections = NavGraphDirections.actionGlobalAddressDetailsPageFragment(initialAddress)

        fun actionGlobalWebViewFragment(
            options: WebViewOptions,
        ): NavDirections = NavGraphDirections.actionGlobalWebViewFragment(options)

        /**
         * Only summaryCarModel lacks a default. A call passing just it forwards a null owner, a
         * null driver array, directClaim false, startDate 0L and timePeriod 0, in this positional
         * order. summaryCarModel and initialOwnerId are both String?, so reordering them here or
         * in the target would swap their values silently.
         */
        fun actionGlobalRcaSummaryFragment(
            summaryCarModel: String?,
            initialOwnerId: String? = null,
            initialDriverList: Array<String>? = null,
            directClaim: Boolean = false,
            startDate: Long = 0L,
            timePeriod: Int = 0,
        ): NavDirections {
            return NavGraphDirections.actionGlobalRcaSummaryFragment(
                summaryCarModel,
                initialOwnerId,
                initialDriverList,
                directClaim,
                startDate,
                timePeriod,
            )
        }

        fun actionGlobalCarSummaryFragment(
            carModel: PagoCar?,
        ): NavDirections {
            return NavGraphDirections.actionGlobalCarSummaryFragment(
                carModel
            )
        }

        fun actionGlobalCarIntroFragment(): NavDirections {
            return NavGraphDirections.actionGlobalCarIntroFragment()
        }

        /**
         * webViewContent defaults to null, so callers that name only the terms pass no content.
         */
        fun actionGlobalTermsConditionsFragment(
            termsConditions: TermsConditions,
            webViewContent: String? = null
        ): NavDirections {
            return NavGraphDirections.actionGlobalTermsConditionsFragment(
                termsConditions,
                webViewContent
            )
        }

        fun actionGlobalToEmailInputFragment(): NavDirections {
            return NavGraphDirections.actionGlobalToEmailInputFragment()
        }

        fun actionGlobalToConsentFragment(consentScreenState: ConsentScreenState): NavDirections =
            NavGraphDirections.actionGlobalToConsentFragment(consentScreenState)

        fun actionGlobalToPDF(pdfUrl: String): NavDirections {
            return NavGraphDirections.actionGlobalToPDF(pdfUrl)
        }
    }
}
