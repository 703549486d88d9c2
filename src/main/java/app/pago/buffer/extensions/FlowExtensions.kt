/*
 * Collects a flow inside a composable, running block for each emitted value while it stays
 * composed.
 */
package app.pago.buffer.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import kotlinx.coroutines.flow.Flow

@Composable
fun <T> Flow<T>.collectAsEffect(block: suspend (T) -> Unit) {
    // Because the key is Unit, collection starts once and does not restart when the flow or block
    // changes.
    LaunchedEffect(Unit) {
        collect { value ->
            block(value)
        }
    }

}
