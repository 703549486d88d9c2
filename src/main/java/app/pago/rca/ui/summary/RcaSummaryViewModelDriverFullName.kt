/*
 * Yields a driver's full name, or an empty string when the person is not a PagoRcaPerson or has no
 * name.
 */
package app.pago.rca.ui.summary

import app.pago.rca.domain.models.person.PagoPerson
import app.pago.rca.domain.models.person.PagoRcaPerson

internal fun driverFullName(driver: PagoPerson): CharSequence {
    return (driver as? PagoRcaPerson)?.fullName ?: ""
}
