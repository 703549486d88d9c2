/*
 * Compares strings as integers, so "3" sorts before "12"; strings that do not parse sort last.
 */
package com.talnetix.amparcat.ui.loto.gameType

class PickMaxSummaryComparator<T>: Comparator<String> {

    override fun compare(
        o1: String,
        o2: String
    ): Int {
        return compareValues(o1.toIntOrNull() ?: Int.MAX_VALUE, o2.toIntOrNull() ?: Int.MAX_VALUE)
    }
}
