/*
 * Maps raw currency strings to enum values, defaulting to LEI when none match.
 */
package app.pago.ui.model

enum class PagoCurrencyTypeEnum(val currency: String) {
    RON("RON"),
    LEI("LEI");

    companion object {
        fun safeValueOf(rawValue: String?): PagoCurrencyTypeEnum = values().firstOrNull { it.currency == rawValue } ?: LEI
    }
}
