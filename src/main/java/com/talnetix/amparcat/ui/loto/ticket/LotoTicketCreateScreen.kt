/*
 * Builds a ticket purchase screen in which the ticket view takes the height left over and a buy
 * button below a divider shows only while the view model has no selected variant. Tapping the
 * button asks the view model to validate, starts checkout when the result is Valid, and shows a
 * long toast with the error when it is Invalid. The button stays disabled while checkout is
 * loading.
 */
package com.talnetix.amparcat.ui.loto.ticket

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppCtaButton
import com.talnetix.amparcat.ui.compose.AppCtaButtonTheme
import com.talnetix.amparcat.ui.compose.AppListDivider
import com.talnetix.amparcat.ui.loto.gameType.LotoGameVariantRule

@Composable
fun LotoTicketCreateScreen(viewModel: LotoTicketBuyViewModel) {
    // The context is read here during composition because LocalContext cannot be read inside the
    // non-composable click lambda, which needs it for validation, checkout and the toast.
    val context = LocalContext.current
    Column() {
        // The only thing that can have weight in this column here is the ticket
        Box(Modifier.weight(1f)) {
            LotoTicketView(viewModel)
        }
        // While a variant index is set, neither the divider nor the button is composed, so the
        // ticket alone fills the column.
        if (viewModel.selectedVariantIndex == null) {
            AppListDivider()
            Box(Modifier.padding(dimensionResource(R.dimen.form_h_padding))) {
                AppCtaButton(
                    text = stringResource(R.string.buy),
                    theme = AppCtaButtonTheme.green,
                    enabled = !viewModel.loadingCheckout,
                    onClick = {
                        val validationResult = viewModel.validate(context)
                        if (validationResult is LotoGameVariantRule.Validation.Valid) {
                            viewModel.checkout(context = context)
                        } else {
                            // A result that is neither Valid nor Invalid does nothing on tap.
                            if (validationResult is LotoGameVariantRule.Validation.Invalid) {
                                Toast.makeText(
                                    context,
                                    validationResult.getError(context),
                                    Toast.LENGTH_LONG,
                                ).show()
                            }
                        }
                    },
                )
            }
        }
    }
}
