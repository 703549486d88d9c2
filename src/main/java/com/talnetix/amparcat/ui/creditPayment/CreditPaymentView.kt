/*
 * Compose screen for a credit payment request, driven entirely by the view model's data, loading,
 * handled and popupMessage. It shows the request details when present, the usable balance, and a
 * spinner while loading. The pay and cancel buttons share one enabled rule. Pay confirms through
 * the view model unless the balance is short. Cancel always goes to the view model.
 */
package com.talnetix.amparcat.ui.creditPayment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppAlertDialog
import com.talnetix.amparcat.ui.compose.AppCircularProgressIndicator
import com.talnetix.amparcat.ui.compose.AppCtaButton
import com.talnetix.amparcat.ui.compose.AppFormLabel
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.ui.credits.InsufficientCreditsActivity
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.getActivity

/**
 * A merchant's credit payment request: what is asked, the usable balance, confirm and cancel. A
 * balance below the amount opens the insufficient-credits prompt instead of confirming.
 */
@Composable
fun CreditPaymentView(viewModel: CreditPaymentViewModel) {
    val context = LocalContext.current
    val data = viewModel.data
    // request stays null until the view model has data. Until then the request rows are skipped
    // and both buttons stay disabled.
    val request = data?.paymentRequest

    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        if (request != null) {
            request.beneficiary?.let { AppText(it, fontSize = 16.sp, fontWeight = FontWeight.Bold) }
            AppText(
                stringResource(R.string.credit_payment_amount, FormatUtils.formatCredits(request.amount.toFloat())),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            request.message?.let { AppText(it) }
        }
        data?.balance?.let { CreditBalanceView(it, stringResource(R.string.available_credits)) }
        if (viewModel.loading) AppCircularProgressIndicator()
        // Both buttons are off while a request is loading, and they stay off once the view model
        // reports the request handled.
        val enabled = request != null && !viewModel.loading && !viewModel.handled
        // A missing balance or amount counts as 0. With no balance data and an amount of 25, 0 <
        // 25 opens the insufficient-credits screen; a balance equal to the amount confirms. If the
        // context does not resolve to an activity, the shortfall branch does nothing.
        AppCtaButton(text = stringResource(R.string.pay_with_credits), enabled = enabled, onClick = {
            if ((data?.balance?.usable ?: 0.0) < (request?.amount ?: 0.0)) {
                context.getActivity()?.let { InsufficientCreditsActivity.start(it) }
            } else {
                viewModel.confirm(context)
            }
        })
        AppCtaButton(text = stringResource(R.string.cancel), enabled = enabled, onClick = {
            viewModel.cancel(context)
        })
    }

    // The dialog shows whenever popupMessage is set. Dismissing it clears the message, which
    // removes the dialog on the next composition.
    viewModel.popupMessage?.let { message ->
        AppAlertDialog({ viewModel.popupMessage = null }, text = { AppFormLabel(message) })
    }
}
