package com.talnetix.amparcat.ui.loto.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.compose.AppCtaButtonTheme
import com.talnetix.amparcat.ui.compose.AppSmallButton
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType
import com.talnetix.amparcat.ui.loto.schedule.LotoScheduledTicket
import com.talnetix.amparcat.ui.loto.sync.LotoApiHelper
import com.talnetix.amparcat.ui.loto.ticket.LotoTicket
import com.talnetix.amparcat.ui.loto.ticket.LotoTicketPeriod
import com.talnetix.amparcat.utils.UIUtil
import com.talnetix.amparcat.utils.UrlUtils
import java.util.Date

/**
 * Only the Invalidated status blocks the download; a null or any other status opens the PDF.
 */
@Composable
private fun DownloadButton(
    modifier: Modifier,
    enabled: Boolean = true,
    ticket: LotoTicket,
    status: LotoTicket.Status?,
) {
    // Read during composition because the onClick lambda runs outside composable scope, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    AppSmallButton(
        text = stringResource(R.string.open_pdf),
        enabled = enabled,
        theme = AppCtaButtonTheme.dangerSmall,
        leading = painterResource(R.drawable.ic_picture_as_pdf),
        leadingTint = ColorFilter.tint(colorResource(R.color.tractor_red)),
        modifier = modifier,
        onClick = {
            if (status == LotoTicket.Status.Invalidated) {
                // Invalidated tickets show their status text in an alert instead of opening the
                // PDF, so no download request is made for them.
                UIUtil.showSimpleAppAlert(context, ticket.prettyStatus(context))
            } else {
                // Base URL and path are joined without a separator, so the base must end with "/"
                // for the path to resolve.
                val url = LotoApiHelper.getBaseUrl() +
                    "api/loto/ticket/download/" + ticket.id
                UrlUtils.openPdf(context, url, "Downloading Loto ticket")
            }
        },
    )
}

@Composable
private fun ScheduledTicketButtons(
    ticket: LotoScheduledTicket,
    activity: UserListActivity?,
    onEdit: ((LotoScheduledTicket) -> Unit)? = null,
    onDelete: ((LotoScheduledTicket) -> Unit)? = null,
) {
    LotoDivider(Modifier.padding(top = 4.dp, bottom = 16.dp))
    Row(
        modifier = Modifier
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // All three buttons use weight 1f, so they split the row width left after the two 10 dp
        // spacers equally.
        AppSmallButton(
            text = stringResource(R.string.delete),
            theme = AppCtaButtonTheme.dangerSmall,
            modifier = Modifier.weight(1f),
            onClick = { onDelete?.invoke(ticket) },
        )

        Spacer(Modifier.width(10.dp))

        AppSmallButton(
            text = stringResource(R.string.history),
            theme = AppCtaButtonTheme.defaultSmall,
            modifier = Modifier.weight(1f),
            onClick = {
                activity?.addFragment(
                    LotoHistoryFragment.create(false, scheduledId = ticket.id)
                )
            },
        )

        Spacer(Modifier.width(10.dp))

        AppSmallButton(
            text = stringResource(R.string.edit),
            theme = AppCtaButtonTheme.greenSmall,
            modifier = Modifier.weight(1f),
            onClick = { onEdit?.invoke(ticket) },
        )
    }
}

@Composable
fun LotoTicketScheduledPreview() {
    // Sample data includes an empty selection row and non-numeric entries, so the preview
    // exercises those layouts too.
    LotoTicketListItem(
        ticket = LotoScheduledTicket(
            id = "12",
            gameType = LotoGameType.Pick6of49.slug,
            selectedNumbers = listOf(
                listOf("5", "10", "15", "20", "23", "30"),
                emptyList(),
                listOf("5", "14", "23", "35", "40", "43"),
                listOf("5", "8", "10", "x 5", "x 10"),
            ),
            period = LotoTicketPeriod.weekly,
            periodIndexes = listOf(4, 7),
            schedule = listOf(1, 3),
            active = true,
            notificationsActive = true,
            enabled = true,
            nextTicketAt = Date(),
            lastResults = LotoScheduledTicket.Info(
                status = "winner",
                statusText = "success",
                executionTime = "2021-05-01T00:00:00.000Z",
                executionTimeOffset = 5,
                totalExecutions = 1,
                totalTicketsPurchased = 2,
            ),
        ),
        onShowClick = {},
    )
}
