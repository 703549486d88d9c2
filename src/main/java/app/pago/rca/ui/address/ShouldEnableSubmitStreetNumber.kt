/*
 * Feeds every street number value into a matching collector, suspending the caller until that flow
 * ends.
 */
package app.pago.rca.ui.address

import kotlinx.coroutines.CoroutineScope

internal class ShouldEnableSubmitStreetNumber(
    private val viewModel: AddressDetailsPageViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.streetNumber.collect(ShouldEnableSubmitStreetNumberCollector(viewModel))
    }
}
