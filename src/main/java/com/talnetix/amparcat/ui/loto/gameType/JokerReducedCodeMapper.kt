/*
 * Maps a selection to its reduced Joker character, or empty text when none is found.
 */
package com.talnetix.amparcat.ui.loto.gameType

object JokerReducedCodeMapper : Function1<String, CharSequence> {
    override fun invoke(it: String): CharSequence {
        return LotoGameVariantRule.Joker.extractReducedChar(it) ?: ""
    }
}
