/*
 * Pushes every Int? from ciStateFlow.errorFlow into binding.ci.showError, suspending until
 * collection ends or is cancelled.
 */
package app.pago.rca.ui.person.detail

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun PersonDetailFragment.observeCiError() {
    personDetailViewModel.ciStateFlow.errorFlow.collect(object : FlowCollector<Int?> {
        override suspend fun emit(value: Int?) {
            binding.ci.showError(value)
        }

    })
}
