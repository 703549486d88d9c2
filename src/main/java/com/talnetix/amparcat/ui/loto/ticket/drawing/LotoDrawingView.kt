/*
 * Lays out the recurring-drawing screen: a title, one radio row per weekly period, then
 * LotoDrawingDaysView, all reading and writing one LotoDrawingViewModel. Selection lives only in
 * the model, so a tap updates its state and recomposition moves the highlight.
 */
package com.talnetix.amparcat.ui.loto.ticket.drawing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppTitle
import com.talnetix.amparcat.ui.loto.components.LotoRadioButtonWithText
import com.talnetix.amparcat.ui.loto.ticket.LotoTicketPeriod

@Composable
fun LotoDrawingView(viewModel: LotoDrawingViewModel) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppTitle(stringResource(R.string.recurrent_selection))

        LotoDrawingPeriodView(LotoTicketPeriod.weekly, viewModel)

        LotoDrawingPeriodView(LotoTicketPeriod.onceEveryTwoWeeks, viewModel)

        LotoDrawingPeriodView(LotoTicketPeriod.onceEveryThreeWeeks, viewModel)

        LotoDrawingPeriodView(LotoTicketPeriod.onceEveryFourWeeks, viewModel)

        LotoDrawingDaysView(viewModel)
    }
}

@Composable
private fun LotoDrawingPeriodView(period: LotoTicketPeriod, model: LotoDrawingViewModel) {
    // Checked state is computed from model.period on each recomposition, so the row matching the
    // model's current period shows as selected.
    LotoRadioButtonWithText(
        stringResource(period.nameResId),
        model.period == period
    ) {
        // Only writes the model; the visual change comes from recomposition.
        model.onSelectPeriod(period)
    }
}
