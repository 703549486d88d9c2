package com.talnetix.amparcat.ui.loto.history

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.loto.schedule.LotoScheduleUtils
import com.talnetix.amparcat.ui.loto.schedule.LotoScheduledTicket
import com.talnetix.amparcat.utils.FormatUtils
import java.util.Date

@Composable
private fun LotoGroup(content: @Composable ColumnScope.() -> Unit) {
    // when the content is empty, the border may be a line without any spacing
    // so in order to handle this case, we are keeping track when we have something to render in the group, so we can properly render the border also
    val hasElementToRender = remember { mutableStateOf(false) }
    Column() {
        // The divider appears only after the inner column has been measured with a non-zero
        // height. It is added one recomposition after the content first shows, and dropped again
        // if the content shrinks to zero height.
        if (hasElementToRender.value) {
            LotoDivider()
        }
        Column(
            modifier = Modifier.onGloballyPositioned { coordinates ->
                // we can consider that if any existing element really has height, then it would be visible, so to consider the group
                // it will be enough to render only content that is actually visible so that's why this check is needed
                hasElementToRender.value = coordinates.size.height > 0
            }
        ) {
            // The content sits inside the measured column and the divider outside it, so the
            // divider never counts toward the height check.
            content()
        }
    }

}

@Composable
private fun ScheduledNextGroup(ticket: LotoScheduledTicket) {
    val context = LocalContext.current
    // While this is false the week label is never built, so drawingWeeks is never read and a null
    // value cannot throw here.
    val showWeeksLocal = false
    LotoGroup {
        val automaticPlay = stringResource(R.string.automatic_play)
        val periodName = ticket.period?.let { stringResource(it.nameResId) } ?: ""
        val weekLabel = if (showWeeksLocal) {
            " ${stringResource(R.string.in_week)} ${ticket.drawingWeeks!!.joinToString(", ")}"
        } else ""
        // With no drawing days, the text after the comma is empty.
        val dayNames = if (ticket.drawingDays != null) {
            LotoScheduleUtils.getDayNames(context, ticket.drawingDays!!)
        } else ""
        DetailRow(
            label = automaticPlay,
            value = "$periodName$weekLabel, $dayNames",
            modifier = Modifier.weight(1f)
        )
        LotoSpacer()
        // Each date is compared with the current time at composition. A date equal to or before
        // now hides its row, and for the play date also the spacer after it.
        ticket.nextPlayDate?.let { nextPlay ->
            if (nextPlay.after(Date())) {
                val dateStr = "${FormatUtils.localizedDayOfWeek(nextPlay, context)} ${FormatUtils.formatDateToDay(nextPlay)}"
                DetailRow(
                    label = stringResource(R.string.next_play_date),
                    value = dateStr,
                    verticalAlignment = Alignment.CenterVertically
                )
                LotoSpacer()
            }
        }
        ticket.nextDrawDate?.let { nextDraw ->
            if (nextDraw.after(Date())) {
                val dateStr = "${FormatUtils.localizedDayOfWeek(nextDraw, context)} ${FormatUtils.formatDateToDay(nextDraw)}"
                DetailRow(
                    label = stringResource(R.string.next_draw_date),
                    value = dateStr,
                    verticalAlignment = Alignment.CenterVertically
                )
            }
        }
        LotoSpacer()
        DetailRow(
            label = stringResource(R.string.automated_generation_for_this_ticket),
            value = if (ticket.active) stringResource(R.string.yes) else stringResource(R.string.no),
            valueColor = if (ticket.active) colorResource(R.color.green_text) else colorResource(R.color.dark_gray),
            verticalAlignment = Alignment.CenterVertically
        )
        LotoSpacer()
        // This row and its spacer appear only when random generation is enabled; otherwise both
        // are left out.
        if (ticket.generateRandomNumbers) {
            DetailRow(
                label = stringResource(R.string.generate_random_numbers_for_automated_ticket),
                value = if (ticket.generateRandomNumbers) stringResource(R.string.yes) else stringResource(R.string.no),
                valueColor = if (ticket.generateRandomNumbers) colorResource(R.color.green_text) else colorResource(R.color.dark_gray),
                verticalAlignment = Alignment.CenterVertically
            )
            LotoSpacer()
        }
        DetailRow(
            label = stringResource(R.string.participates_in_special_draws),
            value = if (ticket.allowSpecialDraws) stringResource(R.string.yes) else stringResource(R.string.no),
            valueColor = if (ticket.allowSpecialDraws) colorResource(R.color.green_text) else colorResource(R.color.dark_gray),
            verticalAlignment = Alignment.CenterVertically
        )
    }
}
