package com.talnetix.amparcat.ui.loto.history

import com.talnetix.amparcat.ui.loto.ticket.LotoTicket

// Data class representing a LotoTicket with optional Winning details
data class LotoTicketWithWinning(
    val ticket: LotoTicket,
    val winning: Winning?,
) {
    // Contains details of a winning ticket
    data class Winning(
        val id: String?,
        val createdAt: String?,
        val barcode: String,
        val categoryWinnings: List<Category>?
    ) {
        // Represents different categories of winnings
        data class Category(
            val id: String? = null,
            val name: String? = null,
            val amount: Double? = null,
            val winningsCount: Int? = null,
            val phase: Int? = null,
            val category: Int? = null,
            val gameType: String? = null
        )
    }
}
