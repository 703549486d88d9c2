/*
 * Renders a drawing-day picker with a title, one radio option per entry in the view model's
 * drawingDays, and a last option that picks all of them. Selection state lives in
 * LotoDrawingDaysViewModel. Each click calls back into it, and the recomposed radios read
 * selectedDays and areAllDaysSelected, so the single-day options and the all-days option act as
 * one exclusive group.
 */
package com.talnetix.amparcat.ui.loto.ticket.drawing

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppTitle
import com.talnetix.amparcat.ui.loto.components.LotoRadioButtonWithText
import com.talnetix.amparcat.ui.loto.schedule.LotoScheduleUtils

@Composable
fun LotoDrawingDaysView(viewModel: LotoDrawingDaysViewModel, allowOnlyDaysPastToday: Boolean = false) {
    Column {
        AppTitle(text = stringResource(id = R.string.drawing_days))

        Column {
            viewModel.drawingDays.forEach {
                LotoDrawingDayView(it, viewModel, allowOnlyDaysPastToday)
            }
        }

        // When only days past today are allowed, the option of playing all days is shown only with at least 2 enabled days
        if (!allowOnlyDaysPastToday || viewModel.getEnabledDays().size >= 2) {
            LotoAllDrawingDays(viewModel)
        }
    }
}

@Composable
private fun LotoDrawingDayView(day: Int, viewModel: LotoDrawingDaysViewModel, allowOnlyDaysPastToday: Boolean = false) {
    // A day's radio shows as unselected while all days are selected, so only the all-days option
    // looks checked. When allowOnlyDaysPastToday is set, days earlier in the week than today are
    // disabled.
    LotoRadioButtonWithText(
        text = stringResource(id = LotoScheduleUtils.getDayNameRes(day)),
        selected = if (viewModel.areAllDaysSelected()) false else viewModel.selectedDays[day] == true,
        enabled = !allowOnlyDaysPastToday || viewModel.isDayEnabled(day),
        onClick = { viewModel.onSelectDrawingDay(day) },
    )
}

@Composable
private fun LotoAllDrawingDays(viewModel: LotoDrawingDaysViewModel) {
    val context = LocalContext.current
    // The label joins the day names with the localized word for "and", so the default days read as
    // Wednesday and Saturday.
    LotoRadioButtonWithText(
        text = viewModel.drawingDays.joinToString(" " + stringResource(id = R.string.and) + " ") { day ->
            LotoScheduleUtils.getDayName(context, day)
        },
        selected = viewModel.areAllDaysSelected(),
        onClick = { viewModel.onSelectAllDrawingDays() },
    )
}
