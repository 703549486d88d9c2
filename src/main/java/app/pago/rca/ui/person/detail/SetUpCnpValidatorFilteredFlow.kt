package app.pago.rca.ui.person.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Values longer than 13 characters also pass; no upper limit is applied here.
 */
class SetUpCnpValidatorFilteredFlow(private val source: Flow<String>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        return source.collect(object : FlowCollector<String> {
            override suspend fun emit(value: String) {
                // Only pass on values long enough to be a complete CNP
                if (value.length >= 13) {
                    collector.emit(value)
                }
            }
        })
    }
}
