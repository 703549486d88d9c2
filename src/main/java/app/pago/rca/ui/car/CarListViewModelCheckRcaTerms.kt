/*
 * Picks the step after the terms check: the terms screen comes first, then the privacy screen if
 * enabled, otherwise the consent check and car loading.
 */
package app.pago.rca.ui.car

internal suspend fun CarListViewModel.runRcaTermsCheck(
    shouldShowTerms: Boolean,
    shouldShowPolicy: Boolean
) {
    if (shouldShowTerms) {
        navigateToRcaTermsConditions()
        isLoadStream.set(false)
    } else if (shouldShowPolicy && configProvider.shouldShowPrivacyPolicy()) {
        navigateToRcaPrivacy()
        isLoadStream.set(false)
    } else {
        checkConsent()
        getCars()
    }
}
