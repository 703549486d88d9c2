package app.pago.rca.ui.car

import android.view.View
import app.pago.rca.domain.models.car.PagoListCar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Visible when the stream holds at least one car, gone otherwise. */
fun isEmptyVisibility(source: Flow<List<PagoListCar>>): Flow<Int> =
    source.map { cars -> if (cars.isEmpty()) View.GONE else View.VISIBLE }
