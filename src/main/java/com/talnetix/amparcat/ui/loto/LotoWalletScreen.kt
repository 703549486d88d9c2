/*
 * Renders the loto wallet screen as a single AppText label.
 */
package com.talnetix.amparcat.ui.loto

import androidx.compose.runtime.Composable
import com.talnetix.amparcat.ui.compose.AppText

@Composable
fun LotoWalletScreen() {
    AppText("Loto Wallet Screen WIP")
}
