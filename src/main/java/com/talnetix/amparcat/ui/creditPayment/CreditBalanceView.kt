/*
 * Draws a credit balance as a white, elevated, full-width card holding an optional title, the
 * usable amount in bold with a CRD suffix, and the message when one is present. The preview
 * composable feeds it sample values.
 */
package com.talnetix.amparcat.ui.creditPayment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.ui.compose.AppTextFontScaleProvider

@Composable
fun CreditBalanceView(
    balance: CreditBalance,
    title: String? = null,
) {
    // The horizontal padding comes after fillMaxWidth in the card's own modifier, so it insets the
    // whole card from its parent, not just its content.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 10.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.elevatedCardElevation()
    ) {
        AppTextFontScaleProvider {
            Column(modifier = Modifier.padding(10.dp)) {
                // The title row is drawn only when a title is passed; otherwise the card starts
                // with the amount.
                if (title != null) {
                    AppText(title, color = Color.Black, fontSize = 14.sp)
                }

                // A null usable amount falls back to the Int 0, so it prints "0 CRD", while usable
                // = 100.0 prints "100.0 CRD".
                AppText(
                    "${balance.usable ?: 0} CRD",
                    color = colorResource(id = R.color.blue_text),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                // Null and empty messages are both skipped, so no blank row is drawn; this check
                // also smart-casts message to a non-null String for the call below.
                if (!balance.message.isNullOrEmpty()) {
                    AppText(
                        balance.message,
                        color = colorResource(id = R.color.blue_text)
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun CreditBalanceViewPreview() {
    CreditBalanceView(balance = CreditBalance(usable = 100.0, message = "Some message"), title = "Available credits for lotto")
}
