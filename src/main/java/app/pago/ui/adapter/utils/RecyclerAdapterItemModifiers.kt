/*
 * Declares an empty class that has no members, state or behaviour.
 */
package app.pago.ui.adapter.utils

class RecyclerAdapterItemModifiers
