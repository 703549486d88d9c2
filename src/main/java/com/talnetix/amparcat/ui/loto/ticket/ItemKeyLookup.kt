package com.talnetix.amparcat.ui.loto.ticket

// Maps a grid index to the key of the item at that index
class ItemKeyLookup(
    val key: (Any?) -> Any?,
    val items: List<*>
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when index is outside items; the key may be null.
     */
    override fun invoke(index: Int) = key(items[index])
}
