/*
 * Feeds every address alias value into a matching collector, suspending the caller until the flow
 * ends.
 */
package app.pago.rca.ui.address

import kotlinx.coroutines.CoroutineScope

internal class ShouldEnableSubmitAddressAlias(
    private val viewModel: AddressDetailsPageViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.addressAlias.collect(ShouldEnableSubmitAddressAliasCollector(viewModel))
    }
}
