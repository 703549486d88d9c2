/*
 * Wraps a collector and passes on only strings of eight or more characters, silently dropping
 * shorter ones.
 */
package app.pago.rca.ui.person.detail

import kotlinx.coroutines.flow.FlowCollector

class CuiFilterCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.length >= 8) {
            collector.emit(value)
        }
    }
}
