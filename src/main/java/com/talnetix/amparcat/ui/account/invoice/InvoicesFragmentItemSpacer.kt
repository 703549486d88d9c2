/*
 * Draws a fixed 16 dp vertical gap for each invoice item in a lazy list, ignoring the invoice
 * itself.
 */
package com.talnetix.amparcat.ui.account.invoice

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val invoicesFragmentItemSpacer:@Composable  LazyItemScope.(Invoice) -> Unit = {_->
    Spacer(Modifier.height(16.dp))
}
