/*
 * Declares a contract for list items that carry a mutable string id.
 */
package app.pago.core.model

interface BaseAdapterItem {
    var id: String
}
