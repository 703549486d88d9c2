package app.pago.rca

object RcaSdkConstants {
    /** Manufacturing years 1900 to 2099; the talon field also requires four digits. */
    const val carYearCustomRegex = "^(19\\d{2}|20\\d{2})$"
}
