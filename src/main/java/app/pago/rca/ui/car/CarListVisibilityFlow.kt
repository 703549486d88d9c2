package app.pago.rca.ui.car

import android.view.View
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Translate boolean flows into view visibility values. */
fun booleanVisibility(source: Flow<Boolean>): Flow<Int> =
    source.map { show -> if (show) View.VISIBLE else View.GONE }
