/*
 * Feeds every street name value into a matching collector, suspending the caller until that flow
 * ends.
 */
package app.pago.rca.ui.address

import kotlinx.coroutines.CoroutineScope

internal class ShouldEnableSubmitStreetName(
    private val viewModel: AddressDetailsPageViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.streetName.collect(ShouldEnableSubmitStreetNameCollector(viewModel))
    }
}
