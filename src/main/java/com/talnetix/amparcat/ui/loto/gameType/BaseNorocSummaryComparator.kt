/*
 * Orders strings numerically, so "9" comes before "10"; non-numeric strings go last.
 */
package com.talnetix.amparcat.ui.loto.gameType

class BaseNorocSummaryComparator<T>: Comparator<String> {
    override fun compare(o1: String, o2: String): Int = compareValues(o1.toIntOrNull() ?: Int.MAX_VALUE, o2.toIntOrNull() ?: Int.MAX_VALUE)
}
