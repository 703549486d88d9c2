/*
 * Maps a selection string to its Joker code through LotoGameVariantRule.Joker.getJokerCode.
 */
package com.talnetix.amparcat.ui.loto.gameType

object JokerSummaryMapper: Function1<String, CharSequence> {
    override fun invoke(it: String): CharSequence {
        return LotoGameVariantRule.Joker.getJokerCode(it)
    }
}
