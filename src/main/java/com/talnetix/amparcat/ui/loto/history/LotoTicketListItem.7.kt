package com.talnetix.amparcat.ui.loto.history

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.ui.compose.LinkText
import com.talnetix.amparcat.ui.compose.LinkTextData
import com.talnetix.amparcat.ui.loto.ticket.LotoTicket
import com.talnetix.amparcat.utils.appConfig.AppConfigManager

/**
 * Shows the ticket status, right-aligned in its row; winners also get their category winnings and
 * a prize-claim link.
 */
@Composable
private fun TicketStatusView(ticket: LotoTicket, status: LotoTicket.Status, winning: LotoTicketWithWinning.Winning? = null) {
    val context = LocalContext.current
    DetailRow(stringResource(R.string.status)) {
        // A status without a colour resource is drawn in black.
        val color = status.color
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
        ) {
            // Winning tickets list their category winnings next to the status
            val extraStatus = if (status.isWinner() && winning?.categoryWinnings != null) {
                // joinToString uses its default ", " separator, so two winnings render as "A, B".
                winning.categoryWinnings.joinToString { categoryWinning -> categoryWinning.prettyString(context) }
            } else ""
            // The status and extra text are joined with a space, and trim drops the trailing space
            // when extraStatus is empty.
            AppText(
                text = "${ticket.prettyStatus(context)} $extraStatus".trim(),
                color = color?.let { colorResource(it) } ?: Color.Black,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Right,
            )
            if (status.isWinner()) {
                // A missing config or a missing loto section falls back to the fixed URL, so
                // winners always get a claim link.
                val url = AppConfigManager.getConfig(context)?.loto?.claimPrizeUrl
                    ?: "https://prizes.example/informatii-castiguri"
                LinkText(
                    links = listOf(
                        LinkTextData(
                            text = stringResource(R.string.click_for_claim_prize_instructions),
                            tag = "prize_url",
                            url = url,
                            onClick = {
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            },
                        )
                    ),
                    modifier = Modifier
                        .padding(bottom = 10.dp)
                        .align(Alignment.End),
                    textAlign = TextAlign.End,
                )
            }
        }
    }
}

/**
 * Shows the payment status text, drawn in black when the status has no colour.
 */
@Composable
private fun PaymentStatusView(status: LotoTicket.PaymentStatus) {
    val color = status.color
    DetailRow(stringResource(R.string.payment_status)) {
        AppText(
            text = stringResource(status.textResource),
            modifier = Modifier.weight(1f),
            color = color?.let { colorResource(it) } ?: Color.Black,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.End,
        )
    }
}
