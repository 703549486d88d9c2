/*
 * Renders a game option's name as an AppTitle in the given font size, white when selected and in
 * the accent color otherwise.
 */
package com.talnetix.amparcat.ui.loto.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import com.talnetix.amparcat.ui.compose.AppTitle
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType

private class LotoOptionTitle(
    private val option: LotoGameType.Option?,
    private val isSelected: Boolean,
    private val accentColor: Color,
    private val fontSize: TextUnit
) {
    @Composable
    operator fun invoke() {
        // A null option renders an empty title rather than failing.
        AppTitle(
            option?.name ?: "",
            color = if (isSelected) Color.White else accentColor,
            fontSize = fontSize,
        )
    }
}
