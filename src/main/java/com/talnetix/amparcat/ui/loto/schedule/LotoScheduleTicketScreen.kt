package com.talnetix.amparcat.ui.loto.schedule

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.ui.compose.AppTitle

/**
 * Title above the recommended-credits note, in blue_text and centred like the text below.
 */
private val scheduledTicketCreditsTitle = @Composable {
    AppTitle(
        stringResource(R.string.scheduled_ticket_recommended_credits_title),
        color = colorResource(R.color.blue_text),
        textAlign = TextAlign.Center
    )
}

/**
 * Body of the recommended-credits note at 16sp, centred under its title.
 */
private val scheduledTicketCreditsText = @Composable {
    AppText(
        stringResource(R.string.scheduled_ticket_recommended_credits),
        fontSize = 16.sp,
        textAlign = TextAlign.Center
    )
}
