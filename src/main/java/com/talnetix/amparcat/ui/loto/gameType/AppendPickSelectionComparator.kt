/*
 * Sorts strings by integer value; strings that do not parse as Int sort last.
 */
package com.talnetix.amparcat.ui.loto.gameType

class AppendPickSelectionComparator<T> : Comparator<String> {
    override fun compare(o1: String, o2: String): Int = compareValues(o1.toIntOrNull() ?: Int.MAX_VALUE, o2.toIntOrNull() ?: Int.MAX_VALUE)
}
