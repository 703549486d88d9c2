package com.talnetix.amparcat.ui.loto.history

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.zxing.BarcodeFormat
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.ui.compose.AppTitle
import com.talnetix.amparcat.ui.compose.BarcodeView
import com.talnetix.amparcat.ui.compose.appClickable
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType
import com.talnetix.amparcat.ui.loto.gameType.LotoGameTypeSession
import com.talnetix.amparcat.ui.loto.schedule.LotoScheduledTicket
import com.talnetix.amparcat.ui.loto.ticket.LotoTicket
import com.talnetix.amparcat.utils.unleash.UnleashHandler

@Composable
fun <T : LotoTicket> LotoTicketListItem(
    activity: UserListActivity? = null,
    ticket: T,
    winning: LotoTicketWithWinning.Winning? = null,
    showCreatedAt: Boolean = false,
    showCreateNewTicket: Boolean = false,
    changing: Boolean = false,
    onSelect: ((T) -> Unit)? = null,
    onEdit: ((T) -> Unit)? = null,
    onDelete: ((T) -> Unit)? = null,
    onCreateNewTicket: ((T) -> Unit)? = null,
    onPressArchive: ((LotoTicket) -> Unit)? = null,
) {
    val context = LocalContext.current
    val gameType = LotoGameType.getBySlug(ticket.getGameSlug())
    val gameInfo = LotoGameTypeSession.getInfoBySlug(ticket.getGameSlug())
    val horizontalPadding = 16.dp

    val variants = ticket.getPickVariants()
    val norocVariants = ticket.getNorocVariants()
    val status = LotoTicket.Status.getBySlug(ticket.getStatus())

    val gamePeriod = ticket.getGamePeriod()
    // This is null when there is no period or draw. It is passed to GamePeriodGroup as is.
    val groupedVariants = gamePeriod?.getDraw()?.getGroupedGroupedWinningVariants()

    val paymentStatus = LotoTicket.PaymentStatus.getBySlug(ticket.getPaymentStatus())

    // A ticket is either scheduled or real, never both, so exactly one of the button groups at the
    // bottom is shown.
    val scheduledTicket = ticket as? LotoScheduledTicket
    // Null for scheduled tickets, so GameTicketButtons only ever receives a real ticket.
    val realTicket = if (ticket is LotoScheduledTicket) null else ticket

    Log.d("LotoTicketListItem", "drawingDays=${ticket.getDrawingDays()}")

    // The card is clickable only when onSelect is given. Otherwise the modifier is left unchanged.
    val cardModifier = Modifier
        .fillMaxWidth()
        .let { m ->
            if (onSelect != null) m.appClickable(
                onClick = {
                    Log.d("LotoTicketListItem", "onClick ticket: ${ticket.toString()}")
                    Log.d(
                        "LotoTicketListItem",
                        "onClick gameInfo: ${LotoGameTypeSession.getInfoBySlug(ticket.getGameSlug())}"
                    )
                    onSelect(ticket)
                }
            ) else m
        }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Card(
            modifier = cardModifier,
            backgroundColor = Color.White,
            elevation = 4.dp,
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .padding(bottom = horizontalPadding)
            ) {
                // The win header needs both the feature flag and a Won or Winner status.
                if (UnleashHandler.getFeature(
                        feature = UnleashHandler.Feature.LotoShowWinHeader
                    )
                ) {
                    if (status == LotoTicket.Status.Won || status == LotoTicket.Status.Winner) {
                        LotoWinnerHeader()
                    }
                }

                Row(
                    modifier = Modifier
                        .padding(
                            top = 10.dp,
                            bottom = 10.dp,
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    gameType.getIconResId()?.let { iconResId ->
                        Image(
                            painter = painterResource(id = iconResId),
                            contentScale = ContentScale.Fit,
                            contentDescription = null,
                            modifier = Modifier
                                .width(80.dp)
                                .height(30.dp)
                        )
                    }

                    Spacer(modifier = Modifier.weight(1f))

                    AppTitle(
                        text = scheduledTicket?.pricePerDayPretty() ?: ticket.totalPricePretty(context),
                        color = colorResource(id = R.color.green_text)
                    )
                }

                variants.forEachIndexed { _, variant ->
                    val gameVariant = variant.getVariant()
                    // This is -1 when the game type has no variant with this slug. getOrNull below
                    // then yields null, and the per-variant random flag counts as false.
                    val idx = ticket.getGameType().getVariants().indexOfFirst {
                        it.getSlug() == gameVariant.getSlug()
                    }
                    // Scheduled tickets may ask for random numbers on all variants or per variant
                    val generateRandomNumbers =
                        if (gameVariant.isNoroc()) false else scheduledTicket?.let { s ->
                            if (s.getGenerateRandomNumbers()) true else s.getVariantsGenerateRandomNumbers().getOrNull(
                                idx
                            ) ?: false
                        } ?: false

                    // Variants with nothing selected are skipped entirely, with no name row.
                    if (variant.getSelection().isNotEmpty()) {
                        // This is null when the ticket has no period or the period has no draw.
                        // The rule then gets null results.
                        val miroiRes = ticket.getGamePeriod()?.getDraw()?.getResults(variant.getVariant().getGameCode())
                        Log.d("LotoListItem", "gameCode: ${variant.getVariant().getGameCode()}, results: $miroiRes")

                        // A variant is a winner if the ticket's winning map flags its slug or the
                        // rule matches the selection against the draw results. A null map or a
                        // missing slug counts as not flagged.
                        val isWinner = ticket.getWinningVariantSlugs()?.get(variant.getVariant().getSlug()) == true ||
                                variant.getVariant().getRule().isWinner(
                                    selected = variant.getSelection(),
                                    results = miroiRes
                                )

                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            AppText(
                                text = variant.getVariant().buildName(context) + ": ",
                                color = if (isWinner) colorResource(id = R.color.green_text) else Color.Black,
                                weight = FontWeight.SemiBold,
                            )
                            Text(
                                text = if (generateRandomNumbers) {
                                    AnnotatedString(
                                        stringResource(id = R.string.random),
                                        SpanStyle(
                                            color = Color(context.getColor(R.color.orange_start_color_gradient))
                                        )
                                    )
                                } else {
                                    variant.getVariant().getRule().printSummaryAnnotated(
                                        context = context,
                                        variantData = variant,
                                        results = miroiRes
                                    )
                                },
                                modifier = Modifier
                                    .weight(1f),
                                color = Color.Black,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.End,
                                style = LocalTextStyle.current
                            )
                        }
                    }
                }

                // An empty Text keeps one line of vertical space inside the group.
                LotoGroup {
                    Text(text = "")
                }

                if (scheduledTicket != null) {
                    ScheduledNextGroup(ticket = scheduledTicket)

                    // The info group is left out when the scheduled ticket has no info.
                    scheduledTicket
                        .getInfo()?.let { i ->
                            ScheduledInfoGroup(
                                activity = activity,
                                ticket = scheduledTicket,
                                info = i
                            )
                        }
                } else {
                    // Real tickets get a blank line where scheduled tickets show their next-draw
                    // and info groups.
                    LotoGroup {
                        Text(text = "")
                    }
                }

                LotoGroup {
                    LotoDivider()
                }

                LotoGroup {
                    Text(text = "")
                }

                // Period details appear only when the ticket has a game period.
                ticket.getGamePeriod()?.let { p ->
                    GamePeriodGroup(
                        period = p,
                        groupedVariants = groupedVariants
                    )
                }

                ticket.getAdditionalInfo()?.let { a ->
                    LotoDivider()

                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        val details = a.details()
                        // Empty details are not shown, so no blank gray line is left.
                        if (details.length > 0) {
                            AppText(
                                text = details,
                                color = Color.Gray,
                                size = 12.sp,
                                textAlign = TextAlign.Center,
                            )
                        }

                        a.getNorocNumber()?.let { n ->
                            val isNorocWinner = ticket.getNorocVariant()?.is_winner() == true

                            // Falls back to the noroc number when no max is given or the max is
                            // "0". For example, n = "123456" and max "0" prints "123456 - ... -
                            // 123456".
                            var norocMax: String = a.getNorocMaxNumber() ?: n
                            if (norocMax == "0") norocMax = n
                            // This is empty when the game type has no noroc variant, which leaves
                            // the line starting with ": ".
                            val b = gameType.getNorocVariant()?.buildName(context) ?: ""

                            // A null selected flag prints "Nu", the same as false.
                            AppText(
                                text = "$b: $n - ${if (a.getNorocIsSelected() == true) "Da" else "Nu"} - $norocMax",
                                weight = FontWeight.Bold,
                                color = if (isNorocWinner) colorResource(id = R.color.green_text) else Color.Black
                            )
                        }

                        // The barcode is drawn as CODE_128 at a 1000x150 bitmap size. The same
                        // text is printed below it so it can be read without scanning.
                        a.getBarcode()?.let { c ->
                            BarcodeView(
                                text = c,
                                modifier = Modifier
                                    .fillMaxWidth(),
                                format = BarcodeFormat.CODE_128,
                                width = 1000,
                                height = 150
                            )
                            AppText(
                                text = c,
                                size = 10.sp
                            )
                        }
                    }
                }

                if (realTicket != null) {
                    // Create-new-ticket is passed the real ticket. If no callback was supplied, it
                    // does nothing.
                    GameTicketButtons(
                        ticket = realTicket,
                        showCreateNewTicket = showCreateNewTicket,
                        changing = changing,
                        onCreateNewTicket = {
                            onCreateNewTicket?.invoke(realTicket)
                        },
                        onPressArchive = onPressArchive
                    )
                }

                if (scheduledTicket != null) {
                    // Edit and delete hand back the original ticket typed as T, so callers keep
                    // their own ticket type.
                    ScheduledTicketButtons(
                        ticket = scheduledTicket,
                        activity = activity,
                        onEdit = {
                            onEdit?.invoke(ticket)
                        },
                        onDelete = {
                            onDelete?.invoke(ticket)
                        }
                    )
                }
            }
        }
    }
}
