/*
 * Wraps the models' names in a flow that emits the whole list once.
 */
package app.pago.rca.ui.car.summary

import app.pago.rca.domain.models.RcaStaticModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal fun brandNamesFlow(
    cars: List<RcaStaticModel>,
): Flow<List<String>> = cars.map { it.name }.let(::flowOf)
