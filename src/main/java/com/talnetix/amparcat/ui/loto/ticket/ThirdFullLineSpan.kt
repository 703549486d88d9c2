/*
 * Span function that stretches a lazy grid item over all scope.maxLineSpan columns of its row.
 */
package com.talnetix.amparcat.ui.loto.ticket

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private object ThirdFullLineSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope) = GridItemSpan(scope.maxLineSpan)
}
