/*
 * Collects a user extra-info result stream and discards every emission, whether it is loading,
 * error or success.
 */
package app.pago.rca.ui.car

import app.pago.core.sdkApi.PagoResult
import app.pago.rca.data.dto.UserExtraInfoDto
import kotlinx.coroutines.flow.FlowCollector

private object CarListViewModelDownloadExtraInfoNoOpCollector : FlowCollector<PagoResult<List<UserExtraInfoDto>?>> {
    override suspend fun emit(value: PagoResult<List<UserExtraInfoDto>?>) = Unit
}
