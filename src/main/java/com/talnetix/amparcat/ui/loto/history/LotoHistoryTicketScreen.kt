/*
 * Shows the view model's selected history ticket: its id as the title, then its variants built
 * with the game type and session found from the ticket's game slug.
 */
package com.talnetix.amparcat.ui.loto.history

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.talnetix.amparcat.ui.compose.AppTitle
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType
import com.talnetix.amparcat.ui.loto.gameType.LotoGameTypeSession
import com.talnetix.amparcat.ui.loto.ticket.LotoTicketVariantsView
import com.talnetix.amparcat.ui.loto.ticket.LotoVariantData

@Composable
fun LotoHistoryItemScreen(viewModel: LotoHistoryViewModel) {

    // With nothing selected, emits a placeholder title and returns early.
    val item = viewModel.selectedItem ?: return Column {
        AppTitle(text = "No ticket selected")
    }

    val gameType = LotoGameType.getBySlug(item.ticket.gameSlug)
    val session = LotoGameTypeSession.getInfoBySlug(gameType.slug)

    Column() {

        // A ticket without an id gets an empty title.
        AppTitle(text = item.ticket.id ?: "")

        LotoTicketVariantsView(
            LotoVariantData.build(gameType,session, item.ticket.variants),
            false
        )

    }
}
