package com.talnetix.amparcat.ui.loto.history

import androidx.compose.runtime.Composable
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType
import com.talnetix.amparcat.ui.loto.ticket.LotoTicket
import com.talnetix.amparcat.ui.loto.ticket.LotoTicketPeriod

// Renders one LotoTicketListItem built from sample ticket and winning data.
@Composable
fun LotoTicketGamePreview() {
    // The sample numbers include an empty row and non-numeric entries such as "x 5", so the
    // rendered item also covers those cases. onAction does nothing, so tapping anything in this
    // preview has no effect.
    LotoTicketListItem(
        ticket = LotoTicket(
            billReference = "12",
            game = LotoGameType.Pick6of49.slug,
            numbers = listOf(
                listOf(5, 10, 15, 20, 23, 30).map { it.toString() },
                emptyList(),
                listOf(5, 14, 23, 35, 40, 43).map { it.toString() },
                listOf("5", "8", "10", "x 5", "x 10")
            ),
            result = "won",
            additionalInfo = LotoTicket.AdditionalInfo(
                code = "1234567890",
                nationalJoker = "5",
                person = true,
                personalJoker = "10"
            ),
            winningDates = listOf(4, 7),
            addDate = LotoTicketPeriod.weekly,
            period = listOf(1, 3)
        ),
        winning = LotoTicketWithWinning.Winning(
            ticket = "1",
            eDate = "2021-05-01T00:00:00.000Z",
            number = "1234567890",
            categories = listOf(LotoTicketWithWinning.Winning.Category(amount = 100.0, correctNumbers = 2, index = 1, maxType = "L"))
        ),
        onAction = {}
    )
}
