/*
 * A fixed 10 dp vertical gap. It is declared on LazyItemScope, so it can only be placed as a lazy
 * list item.
 */
package com.talnetix.amparcat.ui.subscription

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.SubscriptionListSpacerItem() {
    Spacer(modifier = Modifier.height(10.dp))
}
