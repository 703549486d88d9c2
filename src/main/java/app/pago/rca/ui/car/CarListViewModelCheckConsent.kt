/*
 * When asked, loads the user profile once, clears the loading flag, then decides on the consent
 * screen and the empty-screen message.
 */
package app.pago.rca.ui.car

private suspend fun CarListViewModel.checkConsentFlow(shouldCheck: Boolean) {
    if (!shouldCheck) return
    val userProfileModel = userProfileRepository.getUserProfileSingle()
    isLoadStream.set(false)
    shouldOpenConsent(userProfileModel)
    setEmptyScreenMessage(userProfileModel)
}
