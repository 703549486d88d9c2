/*
 * Carries a game option with its selected and enabled flags; toString leaves out isEnabled.
 */
package com.talnetix.amparcat.ui.loto.ticket

import com.talnetix.amparcat.ui.loto.gameType.LotoGameType

class LotoOptionInfo(
    val option: LotoGameType.Option,
    val isSelected: Boolean,
    val isEnabled: Boolean,
) {
    override fun toString(): String = "LotoOptionInfo(option=$option, isSelected=$isSelected)"
}
