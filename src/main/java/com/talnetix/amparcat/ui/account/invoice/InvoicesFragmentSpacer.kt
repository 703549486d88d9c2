/*
 * Draws a fixed 16 dp vertical gap as a standalone lazy list item that takes no invoice.
 */
package com.talnetix.amparcat.ui.account.invoice

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val invoicesFragmentSpacer:@Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(16.dp))
}
