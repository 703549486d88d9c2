/*
 * Holds one history section header: its group id, title and formatted total.
 */
package com.talnetix.amparcat.ui.history

data class HistoryHeader(val id: Long, val title: String, val value: String)
