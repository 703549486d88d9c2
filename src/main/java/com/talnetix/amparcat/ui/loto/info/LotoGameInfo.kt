/*
 * Holds one lottery game's details with every field optional, and nests a response type that
 * carries a list of them on top of BaseData.
 */
package com.talnetix.amparcat.ui.loto.info

import com.talnetix.amparcat.model.MediaUrl
import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType

/**
 * Every property defaults to null, so an instance can be built from any subset of values.
 */
data class LotoGameInfo(
    val gameType: LotoGameType.Server? = null,

    val nextDraw: String? = null,

    val totalPrizes: String? = null,

    val totalWonTickets: Int? = null,

    val image: MediaUrl? = null,
) {
    class ResponseData(
        val infos: List<LotoGameInfo>? = null,
    ) : BaseData()
}
