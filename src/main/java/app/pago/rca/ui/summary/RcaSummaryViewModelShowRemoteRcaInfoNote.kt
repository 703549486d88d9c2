/*
 * Opens the terms screen in its OFFERS mode with the given HTML, sending the navigation action
 * through the shared activity view model.
 */
package app.pago.rca.ui.summary

import app.pago.rca.ui.termsConditions.TermsConditions

internal suspend fun RcaSummaryViewModel.showRemoteRcaInfoNote(html: String) {
    val action = RcaSummaryFragmentDirections.actionToTermsConditionsFragment(
        TermsConditions.OFFERS,
        html
    )
    activityViewModel.navigateTo(action)
}
