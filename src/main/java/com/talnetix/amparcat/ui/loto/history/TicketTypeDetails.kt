/*
 * Composable column content that describes how a ticket is scheduled to play. It shows the period
 * as a ticket-type row, then the drawing days as a row of day names built by LotoScheduleUtils.
 * Each row is skipped when its field is null.
 */
package com.talnetix.amparcat.ui.loto.history

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.loto.schedule.LotoScheduleUtils
import com.talnetix.amparcat.ui.loto.ticket.LotoTicket
import com.talnetix.amparcat.ui.loto.ticket.LotoTicketPeriod

private class TicketTypeDetails(
    private val ticket: LotoTicket,
    private val context: Context
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        ticket.period?.let {
            DetailRow(
                title = stringResource(id = R.string.ticket_type),
                value = when (it) {
                    // oneTime shows only the period's name. Any other period adds the localized
                    // "recurrent" word in front, followed by a space and the period's name.
                    LotoTicketPeriod.oneTime -> {
                        stringResource(id = it.nameResId)
                    }

                    else -> {
                        stringResource(id = R.string.recurrent) + " " + stringResource(id = it.nameResId)
                    }
                }
            )
        }
        ticket.drawingDays?.let {
            // An empty list is treated like null and shows no row.
            if (it.isNotEmpty()) {
                DetailRow(
                    title = stringResource(id = R.string.drawing_days),
                    value = LotoScheduleUtils.getDayNames(context, it)
                )
            }
        }
    }

}
