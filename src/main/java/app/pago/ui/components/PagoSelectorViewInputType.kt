/*
 * Maps a raw integer to a selector input mode, TEXT or DATE.
 */
package app.pago.ui.components

enum class PagoSelectorViewInputType(val value: Int) {
    TEXT(0),
    DATE(8);

    companion object {
        /**
         * Any unmatched value, such as 3, falls back to TEXT.
         */
        fun safeValueOf(rawValue: Int) = values().find { rawValue == it.value } ?: TEXT
    }
}
