/*
 * Turns the downloaded user extra-info entries into the terms and privacy check. An entry that is
 * missing counts as not accepted, and a failed download treats both as not accepted.
 */
package app.pago.rca.ui.car

import app.pago.core.sdkApi.PagoResult
import app.pago.rca.data.dto.UserExtraInfoDto
import kotlinx.coroutines.flow.FlowCollector

private class CarListViewModelDownloadExtraInfoCollector<T> (
    private val viewModel: CarListViewModel,
    private val privacyKey: String
) : FlowCollector<PagoResult<T?>> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: PagoResult<T?>) {
        when (value) {
            is PagoResult.Loading -> {
                viewModel.activityViewModel.displayLoading(value.isLoading)
            }
            is PagoResult.Error -> {
                viewModel.activityViewModel.handlePagoError(value)
                // On error both flags are true, so the terms and the policy are both treated as
                // unaccepted.
                viewModel.checkRcaTerms(shouldShowTerms = true, shouldShowPolicy = true)
            }
            is PagoResult.Success -> {
                // The cast assumes the success data is a list of UserExtraInfoDto entries.
                val dtoList = value.data as List<UserExtraInfoDto>
                // A missing key or a null value gives false. For example, with no terms entry
                // termsBoolean is false, so shouldShowTerms becomes true.
                val termsBoolean: Boolean =
                    dtoList.firstOrNull { it.keyValue ==  "KEY_RCA_TERMS_CONDITIONS_ACCEPTED" }?.valueBoolean
                        ?: false
                val privacyPolicyBoolean = dtoList.firstOrNull { it.keyValue ==  privacyKey }?.valueBoolean ?: false

                viewModel.checkRcaTerms(
                    shouldShowTerms = !termsBoolean,
                    shouldShowPolicy = !privacyPolicyBoolean
                )
            }
            else -> Unit
        }
    }
}
