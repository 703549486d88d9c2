/*
 * Returns the profile email, keeping null when none is set.
 */
package app.pago.rca.ui.summary

internal suspend fun RcaSummaryViewModel.loadUserEmail(): String? =
    userProfileRepository.getUserProfileSingle().email
