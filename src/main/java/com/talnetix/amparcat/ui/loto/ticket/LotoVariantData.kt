/*
 * Pairs each variant type of a game with the server info and that slot's chosen options. The
 * three-argument build maps over gameType.variants, not over the saved slots. The result therefore
 * has one entry per variant type: missing slots get empty selections and extra saved slots are
 * dropped. The other builds read from a view model or swap one entry's selection.
 */
package com.talnetix.amparcat.ui.loto.ticket

import android.util.Log
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType

class LotoVariantData(val variant: LotoGameType.Variant, val gameInfo: LotoGameType.Server?, val selection: List<String>) {

    companion object {
        fun build(viewModel: LotoTicketViewModel): List<LotoVariantData> {
            return build(viewModel.gameType, viewModel.gameInfo, viewModel.variants)
        }

        fun build(gameType: LotoGameType, gameInfo: LotoGameType.Server?, variants: List<List<String>>): List<LotoVariantData> {
            Log.d("buildVariantInfo", "variants=$variants")
            return gameType.variants.mapIndexed { i, variant ->
                Log.d("buildVariantInfo", "index=$i")
                LotoVariantData(
                    variant = variant,
                    gameInfo = gameInfo,
                    selection = if (i < variants.size) {
                        variants[i]
                    } else {
                        emptyList()
                    },
                )
            }
        }

        fun build(data: LotoVariantData, selection: List<String>): LotoVariantData {
            return LotoVariantData(data.variant, data.gameInfo, selection)
        }
    }
}
