/*
 * Feeds every county value into a matching collector, suspending its caller until that flow ends.
 */
package app.pago.rca.ui.address

import kotlinx.coroutines.CoroutineScope

internal class ShouldEnableSubmitCounty(
    private val viewModel: AddressDetailsPageViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.county.collect(ShouldEnableSubmitCountyCollector(viewModel))
    }
}
