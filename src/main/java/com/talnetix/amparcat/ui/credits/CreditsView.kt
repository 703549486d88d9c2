/*
 * Renders a white, elevated card with a credit balance on the left and, optionally, an add-credits
 * button on the right. The left column shows an optional title, the balance and an optional
 * message. The button opens the recharge flow with the given options. The balance color comes from
 * a composable lambda that receives the amount, so callers can pick a color by value. A preview
 * renders the card with sample values.
 */
package com.talnetix.amparcat.ui.credits

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppCtaButtonTheme
import com.talnetix.amparcat.ui.compose.AppSmallButton
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.ui.compose.AppTextFontScaleProvider
import com.talnetix.amparcat.ui.credits.recharge.RechargeCreditsFlow
import com.talnetix.amparcat.ui.credits.recharge.RechargeCreditsOptions

/**
 * title defaults to a string resource. Passing null hides the title line, but an empty string
 * still renders an empty line.
 */
@Composable
fun CreditsView(
    credits: Double,
    creditsColor: @Composable (Double) -> Color = { colorResource(R.color.blue_text) },
    title: String? = stringResource(id = R.string.available_credits),
    message: String? = null,
    messageColor: Color = colorResource(R.color.blue_text),
    addButtonTheme: AppCtaButtonTheme = AppCtaButtonTheme.defaultSmall,
    showAddButton: Boolean = true,
    rechargeOptions: RechargeCreditsOptions = RechargeCreditsOptions("Close")
) {
    // The context is read here, during composition, because the button's onClick lambda runs
    // outside composition, where LocalContext cannot be read.
    val ctx = LocalContext.current
    Card(
        modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(10.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.elevatedCardElevation()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all the width the button leaves free, so long text
            // wraps instead of pushing the button off the card.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AppTextFontScaleProvider {
                    if (title != null) {
                        AppText(title, fontSize = 14.sp, color = Color.Black)
                    }
                    // The balance uses Double's default string form with no rounding, so 100.0
                    // shows as "100.0 CRD".
                    AppText(
                        "$credits CRD",
                        color = creditsColor(credits),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )

                    // Unlike title, which is checked only for null, a null or an empty message
                    // both hide this line.
                    if (!message.isNullOrEmpty()) {
                        AppText(message, color = messageColor)
                    }
                }
            }
            // When false, the row holds only the text column, which then spans the full width.
            if (showAddButton)
                // On click, the options are logged and then passed, with the context captured
                // above, to RechargeCreditsFlow.open.
                AppSmallButton(
                    text = stringResource(id = R.string.add_credits),
                    theme = addButtonTheme,
                    modifier = Modifier
                        .wrapContentWidth()
                        .align(Alignment.CenterVertically),
                    onClick = {
                        Log.d("CreditsView", "opening RechargeCreditsFragment with options: $rechargeOptions")
                        RechargeCreditsFlow.open(context = ctx, options = rechargeOptions)
                    }
                )
        }
    }
}

@Preview
@Composable
fun CreditsViewPreview() {
    CreditsView(
        credits = 100.0,
        title = "Available credits",
        message = "Some message"
    )
}
