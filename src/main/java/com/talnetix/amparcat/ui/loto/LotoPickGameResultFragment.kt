/*
 * Shows a game picker under the draw-results title and opens the results address that the loaded
 * config lists for the chosen game.
 */
package com.talnetix.amparcat.ui.loto

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.loto.config.LotoConfigService
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType
import com.talnetix.amparcat.utils.UrlUtils

class LotoPickGameResultFragment : LotoBaseFragment(R.string.draw_results) {

    @Composable
    override fun buildComposeContent() {
        // remember keyed on this fragment keeps one lambda across recompositions; if the config,
        // its resultUrls or the entry for the chosen game is null, a tap does nothing.
        val onGameSelected: (LotoGameType) -> Unit = remember(this) {
            { gameType: LotoGameType ->
                LotoConfigService.config?.resultUrls?.getFor(gameType)?.let {
                    UrlUtils.openUrlIn(activity, it)
                }
            }
        }
        LotoPickGameScreen(onPress = onGameSelected)
    }
}
