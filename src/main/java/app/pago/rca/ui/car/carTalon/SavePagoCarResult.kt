package app.pago.rca.ui.car.carTalon

import app.pago.core.sdkApi.PagoResult
import app.pago.rca.domain.models.car.PagoCar

// The save result is ignored.
private suspend fun savePagoCarResult(result: PagoResult<List<PagoCar>>) {
}
