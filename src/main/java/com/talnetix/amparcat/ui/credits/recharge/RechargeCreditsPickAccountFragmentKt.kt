/*
 * Draws the account-type picker as a white, vertically scrollable column holding two
 * call-to-action buttons, one for PERSONAL and one for LOTO. Each button calls `onPress` with its
 * own `CreditAccount.Type`, so the caller decides what the choice leads to. Weighted spacers above
 * and below the button group share the free height between them. `MainTheme` styles the first
 * button and is a copy of the default theme with nothing changed. The preview renders the screen
 * with a callback that does nothing.
 */
@file:JvmName("RechargeCreditsPickAccountFragmentKt")

package com.talnetix.amparcat.ui.credits.recharge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppCtaButton
import com.talnetix.amparcat.ui.compose.AppCtaButtonTheme
import com.talnetix.amparcat.ui.credits.CreditAccount

@Composable
fun PickCreditAccountScreen(onPress: (accountType: CreditAccount.Type) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // This spacer and the one at the end both use weight 1f, so any spare height is split
        // evenly and the buttons sit in the middle.
        Spacer(modifier = Modifier.weight(1f))

        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AppCtaButton(
                text = stringResource(R.string.pick_credit_account_main),
                theme = MainTheme,
                leftIcon = CreditAccount.Type.PERSONAL.iconResId?.let { painterResource(id = it) },
                leftIconColorFilter = ColorFilter.tint(Color.White),
                onClick = remember(onPress) {{ onPress(CreditAccount.Type.PERSONAL) }}
            )

            Spacer(modifier = Modifier.height(16.dp))

            AppCtaButton(
                text = stringResource(R.string.pick_credit_account_loto),
                theme = AppCtaButtonTheme.green,
                leftIcon = CreditAccount.Type.LOTO.iconResId?.let { painterResource(id = it) },
                leftIconColorFilter = ColorFilter.tint(Color.White),
                iconSize = 28.dp,
                onClick = remember(onPress) {{ onPress(CreditAccount.Type.LOTO) }}
            )
        }

        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * `copy` with no arguments gives a theme equal to `AppCtaButtonTheme.default`.
 */
private val MainTheme = AppCtaButtonTheme.default.copy(

)

/**
 * The preview passes an empty callback, so pressing a button there has no effect.
 */
@Preview
@Composable
private fun PickCreditAccountPreview() {
    PickCreditAccountScreen(
        onPress = { }
    )
}
