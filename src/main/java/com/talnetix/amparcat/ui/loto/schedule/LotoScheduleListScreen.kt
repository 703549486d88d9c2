/*
 * Renders the list of scheduled lottery tickets with a credits header, an add button and a delete
 * confirmation. The header colours the balance against the view model's scheduledPaymentAmount.
 * List rows send selection and editing to viewModel.select, while deletion only sets local dialog
 * state. The dialog calls viewModel.delete only after confirmation. The ticket pending deletion
 * lives in remembered Compose state, so clearing it hides the dialog.
 */
package com.talnetix.amparcat.ui.loto.schedule

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppFormLabel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.compose.AppAlertDialog
import com.talnetix.amparcat.ui.compose.AppCtaButton
import com.talnetix.amparcat.ui.compose.AppCtaButtonTheme
import com.talnetix.amparcat.ui.compose.AppListDivider
import com.talnetix.amparcat.ui.compose.AppListView
import com.talnetix.amparcat.ui.credits.CreditsBalanceViewModel
import com.talnetix.amparcat.ui.credits.CreditsView
import com.talnetix.amparcat.ui.credits.CurrentCreditsView
import com.talnetix.amparcat.ui.credits.recharge.RechargeCreditsOptions
import com.talnetix.amparcat.ui.loto.history.LotoTicketListItem

private val sureDeleteScheduledTicketLabel = @Composable {
    AppFormLabel(
        stringResource(R.string.sure_delete_scheduled_ticket),
        textAlign = TextAlign.Center
    )
}

@Composable
fun LotoScheduleListScreen(activity: UserListActivity?, viewModel: LotoSchedulesViewModel, lotoBalanceVM: CreditsBalanceViewModel) {
    // Non-null while the confirmation dialog should show; it holds the ticket that will be passed
    // to delete.
    var deletingTicket: LotoScheduledTicket? by remember { mutableStateOf(null) }
    Column {
        // Balance color: red below one scheduled payment, orange below two, green otherwise
        lotoBalanceVM.balance?.let {
            // Used when a balance is loaded; a null usable amount is shown as 0.0.
            CreditsView(
                it.usable ?: 0.0, { e ->
                    colorResource(
                        when {
                            // The checks run top-down. Example: with a payment amount of 10, a
                            // balance of 8 is red, 15 is orange and 20 or more is green.
                            e < viewModel.scheduledPaymentAmount -> R.color.red
                            e < 2 * viewModel.scheduledPaymentAmount -> R.color.orange_end_color_gradient
                            else -> R.color.green_text
                        }
                    )
                }, stringResource(R.string.available_credits_for_lotto), it.message,
                addButtonTheme = AppCtaButtonTheme.greenSmall, rechargeOptions = RechargeCreditsOptions.buildForLoto()
            )
        } ?: CurrentCreditsView(
            creditsColor = { e ->
                colorResource(
                    when {
                        // Same thresholds as the loaded-balance branch, used when balance is null.
                        e < viewModel.scheduledPaymentAmount -> R.color.red
                        e < 2 * viewModel.scheduledPaymentAmount -> R.color.orange_end_color_gradient
                        else -> R.color.green_text
                    }
                )
            },
            addButtonTheme = AppCtaButtonTheme.greenSmall,
            rechargeOptions = RechargeCreditsOptions.buildForLoto()
        )
        AppListDivider()
        // Weight 1 lets the list take the space left between the header and the add button.
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            // The lambda gives each row its key from the ticket id.
            AppListView(viewModel, { it.id ?: "" }, colorResource(R.color.green_text), null, stringResource(R.string.empty_active_tickets)) {
                // Select and edit both go to viewModel.select; delete only records the ticket, so
                // the dialog below asks first.
                LotoTicketListItem(activity,
                    it,
                    onSelect = { viewModel.select(it) },
                    onEdit = { viewModel.select(it) },
                    onDelete = {
                        deletingTicket = it
                    }
                )
            }
        }
        AppListDivider()
        Box(Modifier.padding(dimensionResource(R.dimen.form_h_padding)), contentAlignment = Alignment.TopStart) {
            AppCtaButton(stringResource(R.string.add), theme = AppCtaButtonTheme.green) {
                // Creating the new ticket is left to the view model.
                viewModel.add()
            }
        }
        deletingTicket?.let {
            // Dismissing the dialog or pressing cancel only clears the pending ticket, without
            // calling delete.
            AppAlertDialog(onDismissRequest = { deletingTicket = null }, buttons = {
                Row(Modifier.padding(16.dp)) {
                    AppCtaButton(stringResource(R.string.cancel), theme = AppCtaButtonTheme.default, modifier = Modifier.weight(1.0f)) {
                        deletingTicket = null
                    }
                    Spacer(Modifier.width(16.dp))
                    AppCtaButton(stringResource(R.string.delete), theme = AppCtaButtonTheme.red, modifier = Modifier.weight(1.0f)) {
                        // delete receives the ticket captured by let, and the state is cleared
                        // afterwards to close the dialog.
                        viewModel.delete(it)
                        deletingTicket = null
                    }
                }
            }, text = {
                Text("Vrei sa stergi biletul?", Modifier.padding(16.dp))
            })
        }
    }
}
