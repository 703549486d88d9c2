/*
 * Span function that makes a lazy grid item cover scope.maxLineSpan, so it fills its whole row.
 */
package com.talnetix.amparcat.ui.loto.ticket

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private object FifthFullLineSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope) = GridItemSpan(scope.maxLineSpan)
}
