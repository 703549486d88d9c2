/*
 * Wraps each downstream collector in CuiFilterCollector before collecting upstream, so only
 * strings of eight or more characters reach it.
 */
package app.pago.rca.ui.person.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CuiFilterFlow(
    private val upstream: Flow<String>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        val filteredCollector = CuiFilterCollector(collector)
        upstream.collect(filteredCollector)
    }
}
