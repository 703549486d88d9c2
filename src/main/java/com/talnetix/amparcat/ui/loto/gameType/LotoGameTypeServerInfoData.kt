/*
 * Server response carrying game types and prices, which toGameTypes joins into one list of game
 * types.
 */
package com.talnetix.amparcat.ui.loto.gameType

import com.talnetix.amparcat.model.responses.BaseData

class LotoGameTypeServerInfoData(
    private val gameTypes: List<LotoGameType.Server>? = null,
    private val prices: List<LotoGameType.PriceInfo>? = null
) : BaseData() {

    fun toGameTypes(): List<LotoGameType.Server>? {

        return gameTypes?.map { gameType ->
            gameType.apply(prices?.firstOrNull {
                it.gameTypeId == gameType.id
            })
            gameType
        }
    }
}
