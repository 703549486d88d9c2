/*
 * Makes a lazy grid item span scope.maxLineSpan columns, which places it alone on a full row.
 */
package com.talnetix.amparcat.ui.loto.ticket

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private object SixthFullLineSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope) = GridItemSpan(scope.maxLineSpan)
}
