/*
 * Composes the editor for one scheduled lottery ticket from the shared ticket view and a save
 * button, wiring the view model's toggles and random-pick state into LotoTicketView. Saving first
 * runs validate and shows its error as a toast when the result is invalid. When valid, it saves
 * directly or, if the usable balance is below 50, opens a dialog offering to add credits or to
 * save anyway. The dialog flag is remembered Compose state, and each dialog button clears it
 * before acting.
 */
package com.talnetix.amparcat.ui.loto.schedule

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.ui.compose.AppTitle
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.talnetix.amparcat.ui.compose.AppAlertDialog
import com.talnetix.amparcat.ui.compose.AppCtaButton
import com.talnetix.amparcat.ui.compose.AppCtaButtonTheme
import com.talnetix.amparcat.ui.compose.AppListDivider
import com.talnetix.amparcat.ui.compose.AppSmallButton
import com.talnetix.amparcat.ui.credits.CreditsBalanceViewModel
import com.talnetix.amparcat.ui.credits.recharge.RechargeCreditsFlow
import com.talnetix.amparcat.ui.credits.recharge.RechargeCreditsOptions
import com.talnetix.amparcat.ui.loto.gameType.LotoGameVariantRule
import com.talnetix.amparcat.ui.loto.ticket.LotoTicketView
import com.talnetix.amparcat.ui.loto.ticket.RandomVariantsModel
import com.talnetix.amparcat.ui.loto.ticket.ToggleInfo

private val scheduledTicketCreditsTitle = @Composable {
    AppTitle(
        stringResource(R.string.scheduled_ticket_recommended_credits_title),
        color = colorResource(R.color.blue_text),
        textAlign = TextAlign.Center
    )
}

private val scheduledTicketCreditsText = @Composable {
    AppText(
        stringResource(R.string.scheduled_ticket_recommended_credits),
        fontSize = 16.sp,
        textAlign = TextAlign.Center
    )
}

@Composable
fun LotoScheduleTicketScreen(viewModel: LotoScheduleEditViewModel, lotoBalanceVM: CreditsBalanceViewModel) {
    val context = LocalContext.current
    // Set when a valid save is tried with a low balance; while true, the alert below is shown.
    var recommendedAmountAlert by remember { mutableStateOf(false) }
    // Runs in the composable body, so it logs the selected days on each recomposition.
    Log.d("LotoScheduleTicketScreen", "drawingDays=${viewModel.drawing.selectedDays}")
    Column {
        Box(modifier = Modifier.weight(1f)) {
            // Each ToggleInfo pairs the current view-model value with a setter, so the view writes
            // changes back into the model's Compose state.
            LotoTicketView(
                viewModel = viewModel,
                randomVariants = RandomVariantsModel(
                    viewModel.variantsRandom,
                    onRandom = { viewModel.onRandom(it) }),
                drawingViewModel = viewModel.drawing,
                toggleActive = ToggleInfo(
                    viewModel.active,
                    onChange = { viewModel.active = it }),
                toggleRandomNumbers = ToggleInfo(
                    viewModel.randomNumbers,
                    onChange = { viewModel.randomNumbers = it }),
                toggleSpecialDraws = ToggleInfo(
                    viewModel.allowSpecialDraws,
                    onChange = { viewModel.allowSpecialDraws = it }))
        }
        // The save bar appears only while no variant is selected in the view model.
        if (viewModel.selectedVariantIndex == null) {
            AppListDivider()
            Box(modifier = Modifier.padding(dimensionResource(R.dimen.form_h_padding))) {
                // enabled follows viewModel.saving, so the button stays disabled until the server
                // callback clears that flag.
                AppCtaButton(
                    text = stringResource(R.string.save_changes),
                    enabled = !viewModel.saving,
                    theme = AppCtaButtonTheme.green,
                    onClick = {
                        when (val result = viewModel.validate(context)) {
                            is LotoGameVariantRule.Validation.Invalid -> Toast.makeText(
                                context,
                                result.getError(context),
                                Toast.LENGTH_LONG
                            ).show()

                            is LotoGameVariantRule.Validation.Valid -> {
                                // A balance that is not loaded, or has a null usable amount, skips
                                // the alert and saves directly. Example: a usable amount of 30
                                // opens the alert, while 50 saves.
                                if (lotoBalanceVM.balance?.usable?.let { it < 50 } == true) {
                                    recommendedAmountAlert = true
                                } else {
                                    // save can still stop early and show the profile or terms
                                    // popup.
                                    viewModel.save(context)
                                }
                            }
                        }
                    })
            }

        }
        // Shown only after validation has passed, so neither button needs to validate again.
        if (recommendedAmountAlert) {
            AppAlertDialog(
                onDismissRequest = { recommendedAmountAlert = false },
                buttons = {
                    Column(
                        modifier = Modifier.padding(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Closes the alert and opens the recharge flow without saving, so the user
                        // must press save again afterwards.
                        AppCtaButton(
                            text = stringResource(R.string.add_credits),
                            theme = AppCtaButtonTheme.green,
                            onClick = {
                                recommendedAmountAlert = false
                                RechargeCreditsFlow.open(
                                    context,
                                    RechargeCreditsOptions.buildForLoto()
                                )
                            },
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // Skips the balance check and saves with the already validated state.
                        AppSmallButton(
                            text = stringResource(R.string.save_without_adding_credits),
                            theme = AppCtaButtonTheme.dangerSmallNoBorder,
                            onClick = {
                                recommendedAmountAlert = false
                                viewModel.save(context)
                            }
                        )
                    }
                },
                title = { Text(stringResource(R.string.recommended_amount_title)) },
                text = { Text(stringResource(R.string.recommended_amount_message)) },
            )
        }
    }
}
