/*
 * Compares strings as integers, so "2" sorts before "10"; unparseable strings sort last.
 */
package com.talnetix.amparcat.ui.loto.gameType

class JokerSummaryComparator<T>: Comparator<String> {
    override fun compare(
    o1: String,
    o2: String
) = compareValues(o1.toIntOrNull() ?: Int.MAX_VALUE, o2.toIntOrNull() ?: Int.MAX_VALUE)
}
