/*
 * Pairs a game type with its server info, which may be null.
 */
package com.talnetix.amparcat.ui.loto.ticket

import com.talnetix.amparcat.ui.loto.gameType.LotoGameType

class LotoGameData (val type : LotoGameType, val info : LotoGameType.Server?) {

}
