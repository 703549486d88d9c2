/*
 * Models the loto config payload: Data pairs the config with the list of game infos as a BaseData
 * response body, and ResultUrls picks the result link for a given game type.
 */
package com.talnetix.amparcat.ui.loto.config

import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType
import com.talnetix.amparcat.ui.loto.info.LotoGameInfo

data class LotoConfig(
    val version: String? = null,
    val headerImageUrl: String? = null,
    val resultUrls: ResultUrls? = null,
    val scheduledInfoUrl: String? = null,
) {
    class Data(
        val config: LotoConfig? = null,
        val gamesInfo: List<LotoGameInfo>? = null,
    ): BaseData()

    class ResultUrls(
        val loto_6_49: String? = null,
        val loto_5_40: String? = null,
        val loto_joker: String? = null,
    ) {
        /**
         * The when has no else, so every game type needs its own branch here; a URL absent from
         * the response returns null.
         */
        fun getFor(gameType: LotoGameType): String? {
            return when (gameType) {
                LotoGameType.Pick6of49 -> loto_6_49
                LotoGameType.Pick5of40 -> loto_5_40
                LotoGameType.Joker -> loto_joker
            }
        }
    }
}
