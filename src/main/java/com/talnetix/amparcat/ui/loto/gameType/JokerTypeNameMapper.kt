/*
 * Turns a selection into its Joker code with the same lookup as JokerSummaryMapper.
 */
package com.talnetix.amparcat.ui.loto.gameType

object JokerTypeNameMapper : Function1<String, CharSequence> {
    override fun invoke(it: String): CharSequence {
        return LotoGameVariantRule.Joker.getJokerCode(it)
    }
}
