/*
 * Returns the profile email, or an empty string when none is set.
 */
package app.pago.rca.ui.summary

internal suspend fun RcaSummaryViewModel.loadResendEmailAddress(): String =
    userProfileRepository.getUserProfileSingle().email ?: ""
