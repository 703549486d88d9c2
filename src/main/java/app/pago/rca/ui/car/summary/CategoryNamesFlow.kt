/*
 * Emits category names once as one list, in the input models' order.
 */
package app.pago.rca.ui.car.summary

import app.pago.rca.domain.models.RcaStaticModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal fun categoryNamesFlow(
    carCategory: List<RcaStaticModel>,
): Flow<List<String>> = carCategory.map { it.name }.let(::flowOf)
