/*
 * Marker interface grouping top-bar action items; it declares no members.
 */
package app.pago.buffer.models.core.topBar

interface PagoComposeTopBarActionBaseItem
