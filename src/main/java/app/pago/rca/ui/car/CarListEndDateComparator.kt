/*
 * Orders list cars by policy end date, ascending; a car with no policy or no end date sorts before
 * any dated one, since compareValues ranks null lowest.
 */
package app.pago.rca.ui.car

import app.pago.rca.domain.models.car.PagoListCar

internal class CarListEndDateComparator<T> : Comparator<T?> {

    override fun compare(a: T?, b: T?): Int = compareValues(
        (a as PagoListCar).policy?.endDate,
        (b as PagoListCar).policy?.endDate
    )
}
