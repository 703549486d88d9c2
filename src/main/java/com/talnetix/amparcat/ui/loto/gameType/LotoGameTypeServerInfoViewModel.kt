/*
 * ViewModel that starts a game-type load when created and looks up cached game-type info by slug.
 */
package com.talnetix.amparcat.ui.loto.gameType

import androidx.lifecycle.ViewModel

class LotoGameTypeServerInfoViewModel : ViewModel() {

    init {
        LotoGameTypeSession.loadInfos { }
    }

    fun getInfoBySlug(slug: String): LotoGameType.Server? {
        return LotoGameTypeSession.getInfoBySlug(slug)
    }
}
