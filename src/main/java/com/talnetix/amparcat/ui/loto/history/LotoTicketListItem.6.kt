package com.talnetix.amparcat.ui.loto.history

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.loto.schedule.LotoScheduledTicket
import com.talnetix.amparcat.ui.loto.ticket.LotoTicket
import com.talnetix.amparcat.utils.FormatUtils

/**
 * The shape is supplied per item, so the caller decides the corner rounding for each card.
 */
data class TicketListItem(
    val ticket: LotoTicket,
    val shape: CornerBasedShape
)

@Composable
fun LotoTicketListItem(
    activity: UserListActivity,
    item: TicketListItem,
    onSelect: () -> Unit
) {
    val ticket = item.ticket

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onSelect() },
        shape = item.shape,
        colors = CardDefaults.cardColors(
            containerColor = colorResource(R.color.lotoBackground)
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            // Subtitle and title share one Box, pinned to the start and end edges respectively.
            Text(
                text = ticket.getUiSubtitle(activity),
                color = colorResource(R.color.white),
                style = MaterialTheme.typography.h3,
                modifier = Modifier.align(Alignment.CenterStart)
            )

            Text(
                text = ticket.getUiTitle(activity),
                color = colorResource(R.color.white),
                style = MaterialTheme.typography.h3,
                modifier = Modifier.align(Alignment.CenterEnd)
            )
        }
    }
}

@Composable
@SuppressLint("ResourceType")
private fun ScheduledInfoGroup(
    activity: UserListActivity,
    ticket: LotoScheduledTicket,
    info: LotoScheduledTicket.Info
) {
    val context = LocalContext.current

    LotoGroup {
        val paymentStatus = LotoTicket.PaymentStatus.getBySlug(info.lastTicketPaymentStatus)
        // An unsuccessful payment overrides the ticket status with Scheduled
        val ticketStatus = if (paymentStatus == null || paymentStatus == LotoTicket.PaymentStatus.SUCCESS) {
            // A missing payment status is treated like a successful one, so the ticket's own
            // status is shown.
            LotoTicket.Status.getBySlug(info.lastTicketStatus)
        } else {
            LotoTicket.Status.Scheduled
        }

        // Both the status row and its spacer are left out when no status resolves.
        if (ticketStatus != null) {
            // The ticket's statusMessage, when present, replaces the status text, but the colour
            // still comes from the resolved status. It falls back to black when that status has no
            // colour.
            DetailRow(
                label = stringResource(R.string.last_ticket_status),
                value = ticket.statusMessage ?: context.getString(ticketStatus.textResource),
                valueColor = ticketStatus.color?.let { colorResource(it) } ?: Color.Black
            )
            LotoSpacer()
        }

        // The payment row appears whenever a payment status resolves, including the unsuccessful
        // ones that forced the Scheduled status above.
        if (paymentStatus != null) {
            DetailRow(
                label = stringResource(R.string.last_ticket_payment_status),
                value = context.getString(paymentStatus.textResource),
                valueColor = paymentStatus.color?.let { colorResource(it) } ?: Color.Black
            )
            LotoSpacer()
        }

        // The row is skipped when the date does not parse. The value reads as the localized
        // weekday followed by the day-formatted date.
        FormatUtils.parseLotoDate(info.lastDrawDate)?.let { date ->
            DetailRow(
                valueAlignment = Alignment.CenterVertically,
                label = stringResource(R.string.last_ticket_draw_date),
                value = "${FormatUtils.localizedDayOfWeek(date, context)} ${FormatUtils.formatDateToDay(date)}",
                valueColor = colorResource(R.color.green_text)
            )
            LotoSpacer()
        }

        // A null count hides the row. Zero is still shown, in black, and only positive counts get
        // the highlight colour.
        info.generatedTickets?.let { value ->
            PressableDetailRow(
                label = stringResource(R.string.generated_tickets),
                value = value.toString(),
                valueColor = if (value > 0) colorResource(R.color.green_text) else Color.Black,
                onClick = GeneratedTicketsClick(activity, ticket)
            )
            LotoSpacer()
        }

        info.ticketsWon?.let { value ->
            PressableDetailRow(
                label = stringResource(R.string.tickets_won),
                value = value.toString(),
                valueColor = if (value > 0) colorResource(R.color.green_text) else Color.Black,
                onClick = TicketsWonClick(activity, ticket)
            )
            LotoSpacer()
        }

        // Invalidated and failed counts use red instead of green, since a positive value here is
        // unfavourable.
        info.ticketsInvalidated?.let { value ->
            PressableDetailRow(
                label = stringResource(R.string.tickets_invalidated),
                value = value.toString(),
                valueColor = if (value > 0) colorResource(R.color.red) else Color.Black,
                onClick = TicketsInvalidatedClick(activity, ticket)
            )
        }

        info.ticketsFailed?.let { value ->
            PressableDetailRow(
                label = stringResource(R.string.tickets_failed),
                value = value.toString(),
                valueColor = if (value > 0) colorResource(R.color.red) else Color.Black,
                onClick = TicketsFailedClick(activity, ticket)
            )
        }
    }
}
