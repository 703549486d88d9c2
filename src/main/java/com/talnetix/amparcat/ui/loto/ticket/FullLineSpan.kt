package com.talnetix.amparcat.ui.loto.ticket

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private object FullLineSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    /**
     * Takes every column of the row, whatever the grid's column count.
     */
    override fun invoke(scope: LazyGridItemSpanScope) = GridItemSpan(scope.maxLineSpan)
}

/**
 * The span of a grid item that takes the whole row.
 */
internal val LazyGridItemSpanScope.fullLineSpan: GridItemSpan
    get() = FullLineSpan(this)
