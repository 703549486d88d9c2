package app.pago.rca.constants

/**
 * Values count months, so ONE_YEAR equals twice HALF_YEAR.
 */
object PeriodConstants {
    /**
     * Numarul de luni pentru perioade de 6 luni.
     */
    const val HALF_YEAR = 6

    /**
     * Numarul de luni pentru perioade de 1 an.
     */
    const val ONE_YEAR = 12
}
