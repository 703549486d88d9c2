/*
 * Tells whether a selection string is a Joker, using the LotoGameVariantRule.Joker check.
 */
package com.talnetix.amparcat.ui.loto.gameType

object JokerSelectionPredicate : Function1<String, Boolean> {
    override fun invoke(selection: String): Boolean {
        return LotoGameVariantRule.Joker.isJoker(selection)
    }
}
