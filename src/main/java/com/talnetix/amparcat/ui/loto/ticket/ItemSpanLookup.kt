package com.talnetix.amparcat.ui.loto.ticket

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Maps a grid index to the span of the item at that index
class ItemSpanLookup(
    val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    val items: List<*>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * Index must lie within items or the list lookup throws; the span function receives the item
     * itself, which may be null.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int) =
        span(scope, items[index])
}
