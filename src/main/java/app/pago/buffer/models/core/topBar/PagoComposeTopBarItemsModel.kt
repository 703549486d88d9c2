/*
 * Marker interface for top-bar item models; it declares no members.
 */
package app.pago.buffer.models.core.topBar

interface PagoComposeTopBarItemsModel
