package com.talnetix.amparcat.ui.loto.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppCtaButtonTheme
import com.talnetix.amparcat.ui.compose.AppSmallButton
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType
import com.talnetix.amparcat.ui.loto.ticket.LotoGameDraw
import com.talnetix.amparcat.ui.loto.ticket.LotoGamePeriod
import com.talnetix.amparcat.ui.loto.ticket.LotoTicket
import com.talnetix.amparcat.ui.loto.ticket.LotoTicketPeriod
import com.talnetix.amparcat.utils.unleash.UnleashHandler
import java.util.Date

@Composable
fun LotoTicketListItemPreview() {
    LotoTicketListItem(
        ticket = LotoTicket(
            "12",
            LotoGameType.Pick6of49.slug,
            listOf(
                listOf(5, 10, 15, 20, 23, 30).map { it.toString() },
                emptyList(),
                listOf(5, 14, 23, 35, 40, 43).map { it.toString() },
                listOf("5", "8", "10", "x 5", "x 10"),
            ),
            status = "won",
            state = "scheduled",
            gamePeriod = LotoGamePeriod(
                "1",
                startDate = "2021-05-01T00:00:00.000Z",
                endDate = "2021-05-01T00:00:00.000Z",
                gameDraw = LotoGameDraw(
                    "1",
                    drawDate = "2021-05-01T00:00:00.000Z",
                    winningVariants = listOf(
                        LotoGameDraw.WinningVariant(
                            49,
                            winningNumbers = listOf(5, 10, 15, 20, 23, 30)
                        )
                    )
                )
            ),
            period = LotoTicketPeriod.weekly,
            selectedDays = listOf(1, 3),
        ),
        onPress = {},
    )
}

@Composable
private fun GameTicketButtons(
    ticket: LotoTicket,
    showCreateNewTicket: Boolean,
    changing: Boolean = false,
    onCreateNewTicket: ((LotoTicket) -> Unit)? = null,
    onPressArchive: ((LotoTicket) -> Unit)? = null,
) {
    // An unknown or missing status slug leaves status null, and every status-based check below
    // then reads as false.
    val status = LotoTicket.Status.getBySlug(ticket.status)
    // A barcode alone is enough to offer the download, whatever the status says.
    val isDownloadButtonAvailable = status?.showDownloadTicket == true
            || ticket.additionalInfo?.barcode != null

    // Archiving needs the feature flag, plus a status that allows it or a game period that has ended
    val isArchiveButtonAvailable = (status?.showArchiveButton == true
            || ticket.gamePeriod?.parsedEndDate?.before(Date()) == true)
            && UnleashHandler.getFeature(UnleashHandler.Feature.LotoArchivedTickets)

    LotoGroup {
        Row(
            Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Both buttons get !changing, so they share one state while a change is running.
            if (isDownloadButtonAvailable) DownloadButton(
                Modifier.weight(1f),
                !changing,
                ticket,
                status
            )
            // The gap is added only between two buttons. A single button takes the whole row
            // through its weight.
            if (isDownloadButtonAvailable && isArchiveButtonAvailable) Spacer(Modifier.width(14.dp))
            if (isArchiveButtonAvailable) {
                // A null archive flag counts as not archived, so the button offers to archive.
                val isArchived = ticket.isArchived == true
                // The label, colour and icon all follow the same flag, so an archive label never
                // comes with an unarchive icon or theme.
                AppSmallButton(
                    stringResource(
                        if (isArchived) R.string.unarchive else R.string.archive
                    ),
                    !changing,
                    theme =
                    if (isArchived) AppCtaButtonTheme.orangeSmall else AppCtaButtonTheme.redSmall,
                    iconPainter = painterResource(
                        if (isArchived) R.drawable.baseline_unarchive_24
                        else R.drawable.baseline_archive_24
                    ),
                    iconColorFilter = ColorFilter.tint(Color.White),
                    modifier = Modifier.weight(1f),
                    onClick = { onPressArchive?.invoke(ticket) }
                )
            }
        }

        // The new ticket button sits on its own padded row below, spanning the full width.
        if (showCreateNewTicket) {
            Row(
                Modifier.padding(top = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // With no callback, a click does nothing. The same holds for the archive button.
                AppSmallButton(
                    stringResource(R.string.new_ticket),
                    !changing,
                    theme = AppCtaButtonTheme.greenSmall,
                    iconPainter = painterResource(R.drawable.clover),
                    iconColorFilter = ColorFilter.tint(Color.White),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { onCreateNewTicket?.invoke(ticket) },
                )
            }
        }
    }
}
