package com.talnetix.amparcat.ui.loto.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AutoSizeText

@Composable
private fun LotoWinnerHeader() {
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LotoWinnerCup()
        // Equal weights on both spacers split the leftover width evenly, so the label stays
        // centred between the two fixed 70 dp cups.
        Spacer(modifier = Modifier.weight(1f))
        // fontSizes is ordered from largest to smallest, and maxLines = 1 keeps the label on a
        // single line.
        AutoSizeText(
            text = stringResource(R.string.status_won),
            color = colorResource(R.color.orange_end_color_gradient),
            fontSizes = listOf(28.sp, 24.sp, 20.sp, 18.sp, 14.sp, 12.sp, 9.sp),
            fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
            maxLines = 1
        )
        Spacer(modifier = Modifier.weight(1f))
        LotoWinnerCup()
    }
}

@Composable
private fun LotoWinnerCup() {
    // The composition is null until the raw resource has loaded. The fixed 70 dp size keeps the
    // row from shifting while it loads.
    val lottieComposition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(
            R.raw.lottie_winner_cup
        )
    )
    LottieAnimation(
        composition = lottieComposition,
        modifier = Modifier.width(70.dp).height(70.dp),
    )
}

@Composable
private fun LotoDivider(modifier: Modifier = Modifier.padding(vertical = 4.dp)) {
    Divider(
        modifier = modifier,
        color = Color.LightGray.copy(alpha = 0.2f)
    )
}

@Composable
private fun LotoSpacer() {
    Spacer(modifier = Modifier.height(10.dp))
}
