/*
 * Composable column content that lists a ticket's registration date, status, payment status and
 * two flag banners. Each part appears only when its value is present: the date row needs playDate,
 * and the status and payment views need non-null arguments. The banners depend on the raw
 * registration mode and on the archive flag. Parts are emitted in a fixed order, so moving these
 * statements changes their order on screen.
 */
package com.talnetix.amparcat.ui.loto.history

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.ui.loto.ticket.LotoTicket
import com.talnetix.amparcat.utils.FormatUtils

private class TicketDatesAndStatus(
    private val ticket: LotoTicket,
    private val status: LotoTicket.Status?,
    private val winning: LotoTicketWithWinning.Winning?,
    private val paymentStatus: LotoTicket.PaymentStatus?

) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        ticket.playDate?.let {
            DetailRow(
                title = stringResource(id = R.string.registered_at),
                value = FormatUtils.dayTimeFormatAlternative.format(it)
            )
        }
        if (status != null) {
            // winning may still be null here and is passed on unchanged; only status decides
            // whether the view is shown.
            TicketStatusView(ticket, status, winning)
        }

        if (paymentStatus != null) {
            PaymentStatusView(paymentStatus)
        }

        // The raw mode string is compared directly, so only an exact "scheduled" shows the green
        // banner.
        if (ticket.registrationMode == "scheduled") {
            AppText(
                text = stringResource(id = R.string.scheduled_ticket),
                color = colorResource(id = R.color.green_text),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // isArchived is nullable, and null counts as not archived.
        if (ticket.isArchived == true) {
            AppText(
                text = stringResource(id = R.string.archived_ticket),
                color = colorResource(id = R.color.red),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

}
