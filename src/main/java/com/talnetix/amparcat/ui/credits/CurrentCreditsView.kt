/*
 * Wraps CreditsView with the live credits value from a CurrentCreditsViewModel, supplying defaults
 * for the view model, a fixed credit colour, the small button theme and a RechargeCreditsOptions
 * built from "Close".
 */
package com.talnetix.amparcat.ui.credits

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppCtaButtonTheme
import com.talnetix.amparcat.ui.credits.recharge.RechargeCreditsOptions

@Composable
fun CurrentCreditsView(
    viewModel: CurrentCreditsViewModel = viewModel(),
    creditsColor: @Composable (credits: Double) -> Color = { colorResource(R.color.blue_text) },
    addButtonTheme: AppCtaButtonTheme = AppCtaButtonTheme.defaultSmall,
    rechargeOptions: RechargeCreditsOptions = RechargeCreditsOptions(
        "Close",
    ),
) {
    CreditsView(viewModel.credits, creditsColor, addButtonTheme = addButtonTheme, rechargeOptions = rechargeOptions)
}
