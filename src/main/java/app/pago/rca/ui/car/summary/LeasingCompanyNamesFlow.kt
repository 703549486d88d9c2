/*
 * Emits leasing company names once, as a single list matching the input order.
 */
package app.pago.rca.ui.car.summary

import app.pago.rca.domain.models.RcaStaticModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal fun leasingCompanyNamesFlow(
    companyList: List<RcaStaticModel>,
): Flow<List<String>> = companyList.map { it.name }.let(::flowOf)
