/*
 * Returns the email from the user profile, read once from the repository.
 */
package app.pago.rca.ui.summary

class EmailAddressLoader(private val viewModel: RcaSummaryViewModel) {
    suspend operator fun invoke(): String {
        return viewModel.userProfileRepository.getUserProfileSingle().email
    }
}
