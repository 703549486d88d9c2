/*
 * Two named background choices that a toolbar colour can take.
 */
package app.pago.buffer.models

enum class ToolbarColor {
    PRIMARY_BACKGROUND,
    SECONDARY_BACKGROUND
}
