/*
 * Wraps the model names unchanged in a flow emitting them once.
 */
package app.pago.rca.ui.car.summary

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal fun modelNamesFlow(models: List<String>): Flow<List<String>> = flowOf(models)
