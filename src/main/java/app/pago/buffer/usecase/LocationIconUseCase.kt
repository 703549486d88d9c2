/*
 * Supplies the icon list the location type screen shows.
 */
package app.pago.buffer.usecase

import app.pago.buffer.models.IconModel

interface LocationIconUseCase {
    val icons: List<IconModel>
}
