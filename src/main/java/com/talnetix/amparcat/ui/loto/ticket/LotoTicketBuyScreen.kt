/*
 * Lays out the purchase step. A preview of the ticket built by the view model sits at the top, and
 * a spacer pushes a divider and a green buy button to the bottom. The button's enabled state
 * follows the view model's loading flag.
 */
package com.talnetix.amparcat.ui.loto.ticket

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppCtaButton
import com.talnetix.amparcat.ui.compose.AppCtaButtonTheme
import com.talnetix.amparcat.ui.compose.AppListDivider
import com.talnetix.amparcat.ui.loto.history.LotoTicketListItem

@Composable
fun LotoTicketBuyScreen(viewModel: LotoTicketBuyViewModel) {
    val context = LocalContext.current

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LotoTicketListItem(ticket = viewModel.buildTicket())

        // A weight of 1f claims all leftover column height, so the divider and button stay at the
        // bottom however tall the ticket preview is.
        Spacer(Modifier.weight(1f))

        AppListDivider()

        Box(
            modifier = Modifier.padding(dimensionResource(R.dimen.form_h_padding)),
            contentAlignment = Alignment.TopStart
        ) {
            // The button is disabled while loadingBuy is true, so clicks are ignored during that
            // state. The composition's context is passed on to buy.
            AppCtaButton(
                stringResource(R.string.buy),
                !viewModel.loadingBuy,
                AppCtaButtonTheme.green,
                onClick = {
                    viewModel.buy(context)
                })
        }
    }
}
