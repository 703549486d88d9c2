/*
 * Loads game info once from the config service and looks entries up by game type slug.
 */
package com.talnetix.amparcat.ui.loto

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.talnetix.amparcat.ui.loto.config.LotoConfigService
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType
import com.talnetix.amparcat.ui.loto.info.LotoGameInfo

class LotoGameInfoViewModel : ViewModel() {
    private var infos by mutableStateOf<List<LotoGameInfo>?>(null)

    /**
     * The callback writes into Compose state, so composables reading through getFor recompose when
     * the data arrives; until then infos is null.
     */
    init {
        LotoConfigService.getGameData { infos = it }
    }

    /**
     * Returns null while loading or when no entry's slug matches; with duplicate slugs the first
     * entry wins.
     */
    fun getFor(gameType: LotoGameType): LotoGameInfo? {
        return infos?.firstOrNull { it.gameType?.slug == gameType.slug }
    }
}
