/*
 * Holds one backend lottery draw. The creation time stays a raw string and is parsed only on
 * request. Winning variants can be filtered by game code or grouped by phase.
 */
package com.talnetix.amparcat.ui.loto.ticket

import com.talnetix.amparcat.ui.loto.gameType.LotoGameType
import com.talnetix.amparcat.utils.FormatUtils
import java.util.Date

class LotoGameDraw (val id : String? = null, private val createdAt: String? = null, val winningVariants : List<WinningVariant>? = null, val gameType: String? = null) {
    fun getCreatedAt() : Date? {
        return FormatUtils.parseBackendDateSimple(createdAt)
    }

    class WinningVariant(private val gameCode : Int? = null, val phase : Int? = null, val numbers : List<Int>? = null) {
        fun getAppGameCode() : LotoGameType.Variant.GameCode? {
            // A null raw code gives null without calling fromRawValue.
            return gameCode?.let {
                LotoGameType.Variant.GameCode.fromRawValue(it)
            }
        }
    }

    fun getResults(gameCode : LotoGameType.Variant.GameCode) : List<WinningVariant>? {
        // A null list returns null, not an empty list, and variants with no mapped code never
        // match.
        return (winningVariants ?: return null).filter { it.getAppGameCode() == gameCode }
    }

    /**
     * Groups come out in HashMap order, not in list order, and the group without a phase carries
     * -1 rather than null.
     */
    fun getGroupedWinningVariants() : List<GroupedWinningVariant>? {
        // Variants without a phase are grouped under -1
        return (winningVariants ?: return null).groupByTo(HashMap<Int, MutableList<WinningVariant>>()) { it.phase ?: -1 }.map { GroupedWinningVariant(it.key, it.value) }
    }

    class GroupedWinningVariant(val phase : Int?, val variants : List<WinningVariant>)
}
