package com.talnetix.amparcat.ui.loto.ticket

// Default key for grid items: no explicit key, so the position is used
object DefaultItemKey : (Any?) -> Nothing? {
    /**
     * Ignores its input; every item, including null, yields a null key.
     */
    override fun invoke(item: Any?) = null
}
