/*
 * Builds the Compose views for loto tickets: a full detail card for a played ticket or for a
 * scheduled (recurring) ticket, a compact one-line card, and preview samples. The generic
 * LotoTicketListItem reads the ticket's variants, prices, statuses, game period and extra info,
 * and lays them out as a stack of LotoGroup sections. Each LotoGroup draws a divider above itself
 * once its content has been measured with a nonzero height. Whether the ticket is a
 * LotoScheduledTicket decides the branch: scheduled tickets get next-draw and last-ticket info
 * groups plus delete, history and edit buttons, while other tickets get registration and status
 * rows plus download, archive and new-ticket buttons. Label and value pairs go through the private
 * DetailRow overloads, and user actions go back to the caller through nullable callbacks.
 */
package com.talnetix.amparcat.ui.loto.history

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.ui.compose.appClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import com.google.zxing.BarcodeFormat
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.compose.AppTitle
import com.talnetix.amparcat.ui.compose.BarcodeView
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType
import com.talnetix.amparcat.ui.loto.gameType.LotoGameTypeSession
import com.talnetix.amparcat.ui.loto.schedule.LotoScheduledTicket
import com.talnetix.amparcat.ui.loto.ticket.LotoTicket
import com.talnetix.amparcat.utils.unleash.UnleashHandler
import androidx.compose.material.Divider
import androidx.compose.runtime.getValue
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.talnetix.amparcat.ui.compose.AutoSizeText
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.onGloballyPositioned
import com.talnetix.amparcat.ui.loto.schedule.LotoScheduleUtils
import com.talnetix.amparcat.utils.FormatUtils
import java.util.Date
import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.CardDefaults
import android.content.Intent
import android.net.Uri
import com.talnetix.amparcat.ui.compose.LinkText
import com.talnetix.amparcat.ui.compose.LinkTextData
import com.talnetix.amparcat.utils.appConfig.AppConfigManager
import androidx.compose.foundation.layout.size
import androidx.compose.ui.graphics.ColorFilter
import com.talnetix.amparcat.ui.loto.gameType.LotoGameVariantRule
import com.talnetix.amparcat.ui.loto.gameType.lotoRuleNoroc
import com.talnetix.amparcat.ui.loto.gameType.lotoRuleNorocPlus
import com.talnetix.amparcat.ui.loto.gameType.lotoRuleSuperNoroc
import com.talnetix.amparcat.ui.loto.ticket.LotoGameDraw
import com.talnetix.amparcat.ui.loto.ticket.LotoGamePeriod
import com.talnetix.amparcat.ui.compose.AppCtaButtonTheme
import com.talnetix.amparcat.ui.compose.AppSmallButton
import com.talnetix.amparcat.ui.loto.ticket.LotoTicketPeriod
import com.talnetix.amparcat.ui.loto.sync.LotoApiHelper
import com.talnetix.amparcat.utils.UIUtil
import com.talnetix.amparcat.utils.UrlUtils

/**
 * A DetailRow that can be tapped, used by ScheduledInfoGroup for its ticket counters. appClickable
 * comes before background and padding in the chain, so the tap and ripple area covers the white
 * rounded background and the 5dp vertical padding as well. A debug line is logged before onClick
 * runs.
 */
@Composable
private fun PressableDetailRow(
    label: String,
    value: String,
    valueColor: Color = Color.Black,
    rippleColor: Color = colorResource(id = R.color.accentColor),
    onClick: () -> Unit
) {
    // The caller's label, value and valueColor pass straight through. Only the row modifier is
    // built here, so the fonts and weights keep DetailRow's defaults.
    DetailRow(
        modifier = Modifier
            .appClickable(rippleColor) {
                Log.d("PressableDetailRow", "onPress generated")
                onClick()
            }
            .background(
                color = colorResource(id = R.color.white),
                shape = RoundedCornerShape(6.dp)
            )
            .padding(vertical = 5.dp),
        label = label,
        value = value,
        valueColor = valueColor
    )
}

/**
 * Lays out one label and value pair across a row, with the label on the left and the value
 * right-aligned on the right. Callers override the font size, weight, vertical alignment or value
 * modifier only where a row needs it, and everything else keeps the 14sp SemiBold defaults.
 */
@Composable
private fun DetailRow(
    modifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    label: String,
    titleFontSize: TextUnit = 14.sp,
    titleFontWeight: FontWeight = FontWeight.SemiBold,
    value: String,
    valueColor: Color = Color.Black,
    valueFontSize: TextUnit = 14.sp,
    valueFontWeight: FontWeight = FontWeight.SemiBold,
    valueModifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = verticalAlignment
    ) {
        // Because the label is the only weighted child, the Row measures the unweighted value
        // first and gives the label whatever width is left. A long value therefore squeezes the
        // label, down to the 50dp minimum, instead of the other way round. The 10dp end padding
        // keeps the two texts apart.
        AppText(
            modifier = Modifier
                .weight(1f)
                .defaultMinSize(minWidth = 50.dp)
                .padding(end = 10.dp),
            text = label,
            fontSize = titleFontSize,
            fontWeight = titleFontWeight
        )
        // Modifier.then(valueModifier) adds the caller's modifier, which is empty by default, to
        // the value text. The text is sized to its content and aligned to the end.
        AppText(
            modifier = Modifier.then(valueModifier),
            text = value,
            fontSize = valueFontSize,
            fontWeight = valueFontWeight,
            textAlign = TextAlign.End,
            color = valueColor
        )
    }
}

// Places a titled text label beside custom row content.
@Composable
private fun DetailRow(title: String, content: @Composable RowScope.() -> Unit) {
    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        // The 100dp minimum width gives every title in this overload the same starting column for
        // the content that follows, even when the title is short.
        AppText(
            title,
            modifier = Modifier.padding(end = 10.dp).widthIn(min = 100.dp),
            fontWeight = FontWeight.SemiBold,
        )
        // The content lambda runs in RowScope, so callers such as TicketStatusView and
        // PaymentStatusView can use weight(1f) to fill the rest of the row.
        content()
    }
}

/**
 * Full detail card for one ticket. T lets the callbacks receive the caller's own ticket type.
 * activity is needed only for fragment navigation from scheduled tickets, and winning supplies
 * category winnings for the status line. A callback left null turns its action into a no-op.
 * onSelect is the exception: when it is null, the card is not clickable at all.
 */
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
    // Both lookups use the ticket's game slug. gameInfo may be null, and in that case the
    // processing-cost row further down is hidden because its cost falls back to 0.0.
    val gameType = LotoGameType.getBySlug(ticket.gameSlug)
    val gameInfo = LotoGameTypeSession.getInfoBySlug(ticket.gameSlug)
    val horizontalPadding = 16.dp

    // The ticket's variants come in two lists: the pick variants drive the number rows, and the
    // noroc variants feed the price breakdown when ticket.norocVariant is absent.
    val variants = ticket.getPickVariants()
    val norocVariants = ticket.getNorocVariants()
    // A status or payment-status slug with no match gives null. The status and payment rows below
    // are then skipped, and a null status never matches the winner-header check.
    val status = LotoTicket.Status.getBySlug(ticket.status)

    val gamePeriod = ticket.gamePeriod
    // The grouped winning variants come from the same game period that GamePeriodGroup later
    // receives. When there is no period or no draw, the value is null and the group shows only the
    // draw-day label.
    val groupedVariants = gamePeriod?.draw?.getGroupedWinningVariants()

    val paymentStatus = LotoTicket.PaymentStatus.getBySlug(ticket.paymentStatus)
    // Loto prices are in RON, as the card's total.
    val currency = "RON"

    // Exactly one of these two values is non-null. A scheduled ticket sets scheduledTicket and
    // leaves realTicket null, and any other ticket does the reverse. Which one is set chooses
    // between the scheduled and the played-ticket sections and button rows.
    val scheduledTicket = ticket as? LotoScheduledTicket
    val realTicket = if (ticket is LotoScheduledTicket) null else ticket

    Log.d("LotoTicketListItem", "drawingDays=${ticket.drawingDays}")

    // The click handler is added only when onSelect is given. Without it, the card has no ripple
    // and does not react to taps. The click logs the ticket and its game info before calling
    // onSelect.
    val cardModifier = Modifier
        .fillMaxWidth()
        .let { m ->
            if (onSelect != null) m.appClickable(
                onClick = {
                    Log.d("LotoTicketListItem", "onClick ticket: ${ticket.toString()}")
                    Log.d(
                        "LotoTicketListItem",
                        "onClick gameInfo: ${LotoGameTypeSession.getInfoBySlug(ticket.gameSlug)}"
                    )
                    onSelect(ticket)
                }
            ) else m
        }

    // The outer column adds 16dp around the card, so the card's elevation shadow is not clipped by
    // neighbouring list items.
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
            // The padding on the inner column applies to the content only. There is no top
            // padding, so the winner header or the icon row sits against the card's top edge,
            // apart from that row's own 10dp.
            Column(
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .padding(bottom = horizontalPadding)
            ) {
                // The winner banner needs two things: the LotoShowWinHeader feature flag must be
                // on, and the status must be Won or Winner. Either one alone is not enough.
                if (UnleashHandler.getFeature(
                        name = UnleashHandler.Feature.LotoShowWinHeader
                    )
                ) {
                    if (status == LotoTicket.Status.Won || status == LotoTicket.Status.Winner) {
                        LotoWinnerHeader()
                    }
                }

                // Header row. The weighted Spacer pushes the price to the right edge and leaves
                // the game icon, when the game type has one, on the left.
                Row(
                    modifier = Modifier
                        .padding(
                            top = 10.dp,
                            bottom = 10.dp,
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    gameType.iconResId?.let { iconResId ->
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

                    // A scheduled ticket shows its per-day price. Any other ticket, or a scheduled
                    // ticket whose pricePerDayPretty() returns null, falls back to
                    // totalPricePretty.
                    AppTitle(
                        text = scheduledTicket?.pricePerDayPretty() ?: ticket.totalPricePretty(context),
                        color = colorResource(id = R.color.green_text)
                    )
                }

                // One row is drawn per pick variant that has a selection. The variant's position
                // in the game type's variant list is needed to read the per-variant random-number
                // flag.
                variants.forEachIndexed { _, variant ->
                    val gameVariant = variant.variant
                    // indexOfFirst returns -1 when no variant has this slug. getOrNull(-1) is then
                    // null, and the flag falls back to false.
                    val idx = ticket.gameType.variants.indexOfFirst {
                        it.slug == gameVariant.slug
                    }
                    // Scheduled tickets may ask for random numbers on all variants or per variant
                    val generateRandomNumbers =
                        if (gameVariant.isNoroc) false else scheduledTicket?.let { s ->
                            if (s.generateRandomNumbers) true else s.variantsGenerateRandomNumbers.getOrNull(
                                idx
                            ) ?: false
                        } ?: false

                    // Variants with an empty selection get no row at all, which is how the empty
                    // second list in the previews disappears.
                    if (variant.selection.isNotEmpty()) {
                        // The draw results are taken for this variant's game code. They are null
                        // while the ticket has no game period or no draw yet, and both the winner
                        // check and the summary receive that null.
                        val drawResults = ticket.gamePeriod?.draw?.getResults(variant.variant.gameCode)
                        Log.d("LotoListItem", "gameCode: ${variant.variant.gameCode}, results: $drawResults")

                        // The server's per-slug flag is checked first. Only when it is missing or
                        // false does the variant's rule compare the selection with the draw
                        // results. When the server reports a win, that decides it without calling
                        // the rule.
                        val isWinner = ticket.winningVariantSlugs?.get(variant.variant.slug) == true ||
                                variant.variant.rule.isWinner(
                                    selection = variant.selection,
                                    results = drawResults
                                )

                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The variant name turns green on a win. The ": " suffix is part of
                            // the same text, so the numbers follow directly after it.
                            AppText(
                                text = variant.variant.buildName(context) + ": ",
                                color = if (isWinner) colorResource(id = R.color.green_text) else Color.Black,
                                fontWeight = FontWeight.SemiBold,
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
                                    variant.variant.rule.printSummaryAnnotated(
                                        context = context,
                                        variantData = variant,
                                        results = drawResults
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

                // The ticket's details: its variants and their prices, the noroc variants and the processing cost.
                LotoGroup {
                    // numTickets is a Long, so it is compared with 1L to choose the singular or
                    // plural resource. For example, 1 gives "<game>: 1 <variant>", and 3 gives
                    // "<game>: 3 <variants>". The value is the pick price with the currency
                    // appended.
                    val numTickets = ticket.numTickets()
                    DetailRow(
                        label = gameType.buildName(context) + ": " + numTickets + " " + context.getString(
                            if (numTickets == 1L)
                                R.string.variant
                            else
                                R.string.variants
                        ),
                        value = ticket.pickPrice() + " " + currency
                    )
                    // When the ticket carries a norocVariant, one row uses its count, with a
                    // missing count shown as 0. Otherwise there is one row per noroc variant, with
                    // the count taken from lotoRuleNoroc.getTotalNumbers on that selection. Every
                    // row in either case shows the same ticket.norocPrice().
                    if (ticket.norocVariant != null) {
                        val bestVariant = ticket.norocVariant!!.count ?: 0
                        DetailRow(
                            label = gameType.getNorocVariant()?.buildName(context) + ": " + bestVariant + " " + context.getString(
                                if (bestVariant == 1)
                                    R.string.variant
                                else
                                    R.string.variants
                            ),
                            value = ticket.norocPrice() + " " + currency
                        )
                    } else {
                        // Inside this branch the singular resource is used only when the total is
                        // exactly 1. A total of 0 reads as plural.
                        norocVariants.forEach {
                            val bestVariant = lotoRuleNoroc.getTotalNumbers(it.selection)
                            DetailRow(
                                label = it.variant.buildName(context) + ": " + bestVariant + " " + context.getString(
                                    if (bestVariant == 1)
                                        R.string.variant
                                    else
                                        R.string.variants
                                ),
                                value = ticket.norocPrice() + " " + currency
                            )
                        }
                    }
                    // The processing-cost row appears only when the game's session info gives a
                    // cost above zero. The amount shown is ticket.processingPrice(), not the
                    // session's processingCost value.
                    val serverInfo = gameInfo?.processingCost ?: 0.0
                    if (serverInfo > 0.0) {
                        DetailRow(
                            label = stringResource(id = R.string.ticket_processing),
                            value = ticket.processingPrice() + " " + currency
                        )
                    }
                }

                if (scheduledTicket != null) {
                    // The scheduled branch has two groups. The next-play summary always appears.
                    // The last-ticket info group appears only when the ticket has info.
                    ScheduledNextGroup(ticket = scheduledTicket)

                    scheduledTicket
                        .info?.let { i ->
                            ScheduledInfoGroup(
                                activity = activity,
                                ticket = scheduledTicket,
                                info = i
                            )
                        }
                } else {
                    // Real tickets show their registration date and states where scheduled tickets show
                    // their next-draw and info groups.
                    LotoGroup {
                        // The registration date appears only when the ticket has a playDate.
                        ticket.playDate?.let {
                            DetailRow(
                                label = stringResource(id = R.string.registered_at),
                                value = FormatUtils.dayTimeFormatAlternative.format(it)
                            )
                        }
                        if (status != null) {
                            // winning is passed on so that a winning status can list the category
                            // amounts after the status text.
                            TicketStatusView(ticket, status, winning)
                        }

                        if (paymentStatus != null) {
                            PaymentStatusView(paymentStatus)
                        }

                        // The registration mode is compared as a raw string here. The slug
                        // "scheduled" marks a played ticket that was generated from a schedule and
                        // adds a bold green label.
                        if (ticket.registrationMode == "scheduled") {
                            AppText(
                                text = stringResource(id = R.string.scheduled_ticket),
                                color = colorResource(id = R.color.green_text),
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }

                        // isArchived is a nullable Boolean. Only an explicit true shows the red
                        // archived label; null and false show nothing.
                        if (ticket.isArchived == true) {
                            AppText(
                                text = stringResource(id = R.string.archived_ticket),
                                color = colorResource(id = R.color.red),
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }

                // A divider always has height, so this group also draws its own leading divider
                // once it has been measured. The result is two thin lines before the ticket-type
                // section.
                LotoGroup {
                    LotoDivider()
                }

                // The ticket's type, drawing days and registration mode.
                LotoGroup {
                    // A one-time ticket shows only its period name. Any other period gets the
                    // "recurrent" word in front, so a weekly ticket reads "<recurrent> <weekly>".
                    ticket.period?.let {
                        DetailRow(
                            label = stringResource(id = R.string.ticket_type),
                            value = when (it) {
                                LotoTicketPeriod.oneTime -> {
                                    stringResource(id = it.nameResId)
                                }

                                else -> {
                                    stringResource(id = R.string.recurrent) + " " + stringResource(id = it.nameResId)
                                }
                            }
                        )
                    }
                    // The drawing-days row needs a list that is both non-null and non-empty. The
                    // day numbers are turned into names by LotoScheduleUtils.getDayNames.
                    ticket.drawingDays?.let {
                        if (it.isNotEmpty()) {
                            DetailRow(
                                label = stringResource(id = R.string.drawing_days),
                                value = LotoScheduleUtils.getDayNames(context, it)
                            )
                        }
                    }
                    ticket.registrationMode?.let {
                        // A registration-mode slug that getBySlug does not recognise is shown as
                        // MANUAL rather than hiding the row. A null registrationMode hides the row
                        // entirely.
                        val registrationMode = LotoTicket.RegistrationMode.getBySlug(it) ?: LotoTicket.RegistrationMode.MANUAL
                        DetailRow(
                            label = stringResource(id = R.string.registration_mode),
                            value = stringResource(id = registrationMode.textResource)
                        )
                    }
                }

                ticket.gamePeriod?.let { p ->
                    GamePeriodGroup(
                        period = p,
                        list = groupedVariants
                    )
                }

                // The extra info section draws a divider and then centres everything below it. Its
                // parts, the details text, the noroc line and the barcode, each depend on their
                // own field being present.
                ticket.additionalInfo?.let { a ->
                    LotoDivider()

                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        val details = a.details()
                        // An empty details string produces no text, so no blank gap is left.
                        if (details.length > 0) {
                            AppText(
                                text = details,
                                color = Color.Gray,
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center,
                            )
                        }

                        a.norocNumber?.let { n ->
                            val isNorocWinner = ticket.norocVariant?.is_winner == true

                            // The max noroc value falls back to the noroc number itself when it is
                            // missing or equal to "0". The line then reads "<noroc name>: n -
                            // Da/Nu - max", with "Da" when norocIsSelected is true. With
                            // norocNumber "5", norocMaxNumber "10" and selected true, as in
                            // LotoTicketGamePreview, the result is "<noroc name>: 5 - Da - 10".
                            var norocMax: String = a.norocMaxNumber ?: n
                            if (norocMax == "0") norocMax = n
                            // If the game type has no noroc variant, the name is an empty string
                            // and the line starts with ": ".
                            val b = gameType.getNorocVariant()?.buildName(context) ?: ""

                            AppText(
                                text = "$b: $n - ${if (a.norocIsSelected == true) "Da" else "Nu"} - $norocMax",
                                fontWeight = FontWeight.Bold,
                                color = if (isNorocWinner) colorResource(id = R.color.green_text) else Color.Black
                            )
                        }

                        // The barcode string is drawn as a CODE_128 symbol from a 1000 by 150
                        // bitmap and stretched to the full width. The raw code is printed
                        // underneath in 10sp text.
                        a.barcode?.let { c ->
                            BarcodeView(
                                barcodeStr = c,
                                modifier = Modifier
                                    .fillMaxWidth(),
                                barcodeFormat = BarcodeFormat.CODE_128,
                                width = 1000,
                                height = 150
                            )
                            AppText(
                                text = c,
                                fontSize = 10.sp
                            )
                        }
                    }
                }

                if (realTicket != null) {
                    // The played-ticket buttons receive a wrapper that calls the caller's T-typed
                    // onCreateNewTicket with realTicket. onPressArchive is passed through
                    // unchanged.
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
                    // The edit and delete lambdas ignore the LotoScheduledTicket argument that
                    // ScheduledTicketButtons passes. They call the caller's callbacks with the
                    // original T ticket, which is the same object.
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

/**
 * The winner banner shows a cup animation on each side of the localized "won" text. The two
 * weighted spacers centre the text between the cups. AutoSizeText is given candidate sizes from
 * 28sp down to 9sp and a one-line limit.
 */
@Composable
private fun LotoWinnerHeader() {
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LotoWinnerCup()
        Spacer(modifier = Modifier.weight(1f))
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
    // The composition is loaded from a raw resource and remembered across recompositions. Through
    // the delegate it is read as a nullable value, and that value goes to LottieAnimation as it
    // is.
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

/**
 * The default modifier carries the 4dp vertical padding. A caller that passes its own modifier
 * replaces that padding entirely, as ScheduledTicketButtons does.
 */
@Composable
private fun LotoDivider(modifier: Modifier = Modifier.padding(vertical = 4.dp)) {
    Divider(
        modifier = modifier,
        color = Color.LightGray.copy(alpha = 0.2f)
    )
}

/**
 * A fixed 10dp vertical gap placed between rows inside the scheduled groups.
 */
@Composable
private fun LotoSpacer() {
    Spacer(modifier = Modifier.height(10.dp))
}

@Composable
private fun LotoGroup(content: @Composable ColumnScope.() -> Unit) {
    // when the content is empty, the border may be a line without any spacing
    // so in order to handle this case, we are keeping track when we have something to render in the group, so we can properly render the border also
    val hasElementToRender = remember { mutableStateOf(false) }
    // On the first composition the flag is false, so no divider is drawn. After layout, the
    // callback sets it from the measured height, and a nonzero height causes a recomposition that
    // adds the divider. The divider sits outside the measured inner column, so its own height
    // never feeds back into the check.
    Column() {
        if (hasElementToRender.value) {
            LotoDivider()
        }
        Column(
            modifier = Modifier.onGloballyPositioned { coordinates ->
                // we can consider that if any existing element really has height, then it would be visible, so to consider the group
                // it will be enough to render only content that is actually visible so that's why this check is needed
                hasElementToRender.value = coordinates.size.height > 0
            }
        ) {
            content()
        }
    }

}

/**
 * Summary of a scheduled ticket's schedule and switches: automatic play, the next play and draw
 * dates, active state, random generation and special draws. All of it is wrapped in one LotoGroup.
 */
@Composable
private fun ScheduledNextGroup(ticket: LotoScheduledTicket) {
    val context = LocalContext.current
    // showWeeksLocal is a constant false, so weekLabel is an empty string and drawingWeeks is not
    // read.
    val showWeeksLocal = false
    LotoGroup {
        val automaticPlay = stringResource(R.string.automatic_play)
        val periodName = ticket.period?.let { stringResource(it.nameResId) } ?: ""
        val weekLabel = if (showWeeksLocal) {
            " ${stringResource(R.string.in_week)} ${ticket.drawingWeeks!!.joinToString(", ")}"
        } else ""
        // With a weekly period and drawing days [1, 3], the row reads "<weekly>, <day names>".
        // With neither a period nor drawing days, it reads ", ".
        val dayNames = if (ticket.drawingDays != null) {
            LotoScheduleUtils.getDayNames(context, ticket.drawingDays!!)
        } else ""
        DetailRow(
            label = automaticPlay,
            value = "$periodName$weekLabel, $dayNames"
        )
        LotoSpacer()
        // The next play date is compared with the current time at composition. A date that has
        // already passed, or no date at all, hides the row and its spacer.
        ticket.nextPlayDate?.let { nextPlay ->
            if (nextPlay.after(Date())) {
                val dateStr = "${FormatUtils.localizedDayOfWeek(nextPlay, context)} ${FormatUtils.formatDateToDay(nextPlay)}"
                DetailRow(
                    label = stringResource(R.string.next_play_date),
                    value = dateStr,
                    verticalAlignment = Alignment.CenterVertically
                )
                LotoSpacer()
            }
        }
        // The same future-only rule applies to the next draw date. This row has no spacer of its
        // own, because the one below follows it unconditionally.
        ticket.nextDrawDate?.let { nextDraw ->
            if (nextDraw.after(Date())) {
                val dateStr = "${FormatUtils.localizedDayOfWeek(nextDraw, context)} ${FormatUtils.formatDateToDay(nextDraw)}"
                DetailRow(
                    label = stringResource(R.string.next_draw_date),
                    value = dateStr,
                    verticalAlignment = Alignment.CenterVertically
                )
            }
        }
        LotoSpacer()
        // Yes and green mark an active schedule. No and dark gray mark an inactive one.
        DetailRow(
            label = stringResource(R.string.automated_generation_for_this_ticket),
            value = if (ticket.active) stringResource(R.string.yes) else stringResource(R.string.no),
            valueColor = if (ticket.active) colorResource(R.color.green_text) else colorResource(R.color.dark_gray),
            verticalAlignment = Alignment.CenterVertically
        )
        LotoSpacer()
        // The random-numbers row is composed only when the ticket-wide flag is on. When the flag
        // is off, the row and its spacer are both skipped.
        if (ticket.generateRandomNumbers) {
            DetailRow(
                label = stringResource(R.string.generate_random_numbers_for_automated_ticket),
                value = if (ticket.generateRandomNumbers) stringResource(R.string.yes) else stringResource(R.string.no),
                valueColor = if (ticket.generateRandomNumbers) colorResource(R.color.green_text) else colorResource(R.color.dark_gray),
                verticalAlignment = Alignment.CenterVertically
            )
            LotoSpacer()
        }
        DetailRow(
            label = stringResource(R.string.participates_in_special_draws),
            value = if (ticket.allowSpecialDraws) stringResource(R.string.yes) else stringResource(R.string.no),
            valueColor = if (ticket.allowSpecialDraws) colorResource(R.color.green_text) else colorResource(R.color.dark_gray),
            verticalAlignment = Alignment.CenterVertically
        )
    }
}

/**
 * Pairs a ticket with the corner shape that the compact LotoTicketListItem overload applies to its
 * card as given.
 */
data class TicketListItem(
    val ticket: LotoTicket,
    val shape: CornerBasedShape
)

/**
 * Compact card: the whole card is clickable and calls onSelect with no argument. The ticket's
 * subtitle sits at the left and its title at the right, both in white on the loto background
 * colour. Both texts are placed in one Box and aligned to opposite ends.
 */
@Composable
fun LotoTicketListItem(
    activity: UserListActivity,
    item: TicketListItem,
    onSelect: () -> Unit
) {
    val ticket = item.ticket

    androidx.compose.material3.Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onSelect() },
        shape = item.shape,
        colors = CardDefaults.cardColors(
            containerColor = colorResource(R.color.lotoBackground)
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            Text(
                text = ticket.getUiSubtitle(activity),
                color = colorResource(R.color.white),
                style = MaterialTheme.typography.h3,
                modifier = Modifier.align(Alignment.CenterStart)
            )

            Text(
                text = ticket.getUiTitle(activity),
                color = colorResource(R.color.white),
                style = MaterialTheme.typography.h3,
                modifier = Modifier.align(Alignment.CenterEnd)
            )
        }
    }
}

/**
 * Describes the most recent ticket generated from a schedule: its status, payment status and draw
 * date. It also shows counters for generated, won, invalidated and failed tickets, each of which
 * can be tapped.
 */
@Composable
@SuppressLint("ResourceType")
private fun ScheduledInfoGroup(
    activity: UserListActivity?,
    ticket: LotoScheduledTicket,
    info: LotoScheduledTicket.Info
) {
    val context = LocalContext.current

    LotoGroup {
        val paymentStatus = LotoTicket.PaymentStatus.getBySlug(info.lastTicketPaymentStatus)
        // An unsuccessful payment overrides the ticket status with Scheduled
        val ticketStatus = if (paymentStatus == null || paymentStatus == LotoTicket.PaymentStatus.SUCCESS) {
            // A null or SUCCESS payment lets the last ticket's own status slug through. An unknown
            // slug then gives null, and the status row is hidden.
            LotoTicket.Status.getBySlug(info.lastTicketStatus)
        } else {
            LotoTicket.Status.Scheduled
        }

        if (ticketStatus != null) {
            // A statusMessage on the scheduled ticket, when present, replaces the status's
            // localized text. The colour still comes from the status, or is black when the status
            // has none.
            DetailRow(
                label = stringResource(R.string.last_ticket_status),
                value = ticket.statusMessage ?: context.getString(ticketStatus.textResource),
                valueColor = ticketStatus.color?.let { colorResource(it) } ?: Color.Black
            )
            LotoSpacer()
        }

        if (paymentStatus != null) {
            DetailRow(
                label = stringResource(R.string.last_ticket_payment_status),
                value = context.getString(paymentStatus.textResource),
                valueColor = paymentStatus.color?.let { colorResource(it) } ?: Color.Black
            )
            LotoSpacer()
        }

        // The last draw date is parsed from the info's string. A date that cannot be parsed, or is
        // missing, hides the row.
        FormatUtils.parseLotoDate(info.lastDrawDate)?.let { date ->
            DetailRow(
                verticalAlignment = Alignment.CenterVertically,
                label = stringResource(R.string.last_ticket_draw_date),
                value = "${FormatUtils.localizedDayOfWeek(date, context)} ${FormatUtils.formatDateToDay(date)}",
                valueColor = colorResource(R.color.green_text)
            )
            LotoSpacer()
        }

        // openScheduledTickets runs while the group is being composed, and the function it returns
        // becomes the row's click handler. The won, invalidated and failed rows follow the same
        // pattern. A count above zero is green here, and 0 is black.
        info.generatedTickets?.let { value ->
            PressableDetailRow(
                label = stringResource(R.string.generated_tickets),
                value = value.toString(),
                valueColor = if (value > 0) colorResource(R.color.green_text) else Color.Black,
                onClick = openScheduledTickets(activity, ticket)
            )
            LotoSpacer()
        }

        info.ticketsWon?.let { value ->
            PressableDetailRow(
                label = stringResource(R.string.tickets_won),
                value = value.toString(),
                valueColor = if (value > 0) colorResource(R.color.green_text) else Color.Black,
                onClick = openWonTickets(activity, ticket)
            )
            LotoSpacer()
        }

        // Invalidated and failed counts above zero are shown in red. These last two rows have no
        // spacer after them.
        info.ticketsInvalidated?.let { value ->
            PressableDetailRow(
                label = stringResource(R.string.tickets_invalidated),
                value = value.toString(),
                valueColor = if (value > 0) colorResource(R.color.red) else Color.Black,
                onClick = openInvalidatedTickets(activity, ticket)
            )
        }

        info.ticketsFailed?.let { value ->
            PressableDetailRow(
                label = stringResource(R.string.tickets_failed),
                value = value.toString(),
                valueColor = if (value > 0) colorResource(R.color.red) else Color.Black,
                onClick = openFailedTickets(activity, ticket)
            )
        }
    }
}

/**
 * Fills DetailRow's content with a right-aligned column. The column holds the ticket's pretty
 * status, optionally followed by category winnings, and, for winning statuses, a link to the
 * prize-claim instructions.
 */
@Composable
private fun TicketStatusView(ticket: LotoTicket, status: LotoTicket.Status, winning: LotoTicketWithWinning.Winning? = null) {
    val context = LocalContext.current
    DetailRow(stringResource(R.string.status)) {
        val color = status.color
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
        ) {
            // Winning tickets list their category winnings next to the status
            val extraStatus = if (status.isWinner() && winning?.categoryWinnings != null) {
                winning.categoryWinnings.joinToString(transform = extraStatusLabel(context))
            } else ""
            // trim() removes the trailing space left when there is no extra status. For example,
            // "Won " becomes "Won".
            AppText(
                text = "${ticket.prettyStatus(context)} $extraStatus".trim(),
                color = color?.let { colorResource(it) } ?: Color.Black,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Right,
            )
            if (status.isWinner()) {
                // The claim URL comes from the app config's loto section. When the config or the
                // field is missing, the built-in address is used.
                val url = AppConfigManager.getConfig(context)?.loto?.claimPrizeUrl
                    ?: "https://prizes.example/informatii-castiguri"
                LinkText(
                    linkTextData = listOf(
                        LinkTextData(
                            text = stringResource(R.string.click_for_claim_prize_instructions),
                            tag = "prize_url",
                            annotation = url,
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
 * One row with the localized payment status, coloured by the status's colour resource, or black
 * when it has none. The weighted text fills the row after the title.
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

// Draws the header of a loto game period: its draw date, the winning variants grouped
// by phase and the numbers of each variant.
@Composable
private fun GamePeriodGroup(
    period: LotoGamePeriod,
    list: List<LotoGameDraw.GroupedWinningVariant>?
) {
    val context = LocalContext.current

    LotoDivider()

    // The day name and date come from the period's parsed end date. When the end date does not
    // parse, both header variants leave the date out.
    val dateDescription = period.getParsedEndDate()?.let {
        "${FormatUtils.localizedDayOfWeek(it, context)} ${
            FormatUtils.formatDateToDay(it)
        }"
    }

    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painterResource(id = R.drawable.ic_lottery_game_draw),
            contentDescription = null,
            modifier = Modifier.size(70.dp),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(colorResource(R.color.green_text)),
        )
        Column(
            modifier = Modifier.padding(start = 5.dp)
        ) {
            // With no grouped winners, the group shows a "draw day" title and the date. Otherwise
            // the date goes into the winning-numbers heading, followed by one block per group.
            if (list.isNullOrEmpty()) {

                AppText(
                    text = stringResource(R.string.draw_day),
                    fontWeight = FontWeight.SemiBold
                )

                dateDescription?.let { AppText(text = it) }

            } else {
                dateDescription?.let { AppText(stringResource(R.string.winning_number_in_the_draw_from, it)) }
                list.forEach { group ->
                    Column(modifier = Modifier.padding(top = 7.dp)) {
                        // Phase titles appear only when there is more than one group. Phase 1 is
                        // the main draw and phase 2 the secondary draw. Any other phase is
                        // exceptional with its number appended, so phase 3 reads "<exceptional
                        // draw> 3".
                        if (list.size > 1) {
                            AppText(
                                text = when (group.phase) {
                                    1 -> stringResource(R.string.main_draw)
                                    2 -> stringResource(R.string.secondary_draw)
                                    else -> stringResource(R.string.exceptional_draw) + " " + group.phase
                                },
                                fontWeight = FontWeight.Bold
                            )
                        }
                        group.variants.forEach { variant ->
                            val code = variant.getAppGameCode() ?: return@forEach
                            val numbers = variant.numbers ?: return@forEach

                            // Joker and the three noroc codes have a rule that formats their
                            // winning numbers as annotated text. Any other code shows its numbers
                            // joined with ", ", so [5, 10, 15] reads "5, 10, 15".
                            val rule = when (code) {
                                LotoGameType.Variant.GameCode.Joker -> LotoGameVariantRule.Joker
                                LotoGameType.Variant.GameCode.Noroc -> lotoRuleNoroc
                                LotoGameType.Variant.GameCode.NorocPlus -> lotoRuleNorocPlus
                                LotoGameType.Variant.GameCode.SuperNoroc -> lotoRuleSuperNoroc
                                else -> null
                            }
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                AppText(
                                    text = "${stringResource(code.nameResId)}: ",
                                    fontSize = 14.sp
                                )
                                if (rule != null) {
                                    Text(
                                        text = rule.printWinningNumbersAnnotated(
                                            context, numbers
                                        ),
                                        color = Color.Black,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        style = LocalTextStyle.current
                                    )
                                } else AppText(
                                    text = numbers.joinToString(", "),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.SemiBold,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Preview of a played ticket whose status slug is "won". The second variant list is empty and
 * produces no row. The registration mode "scheduled" adds the scheduled-ticket label. The draw has
 * one winning variant whose numbers equal the first selection.
 */
@Composable
fun LotoTicketListItemPreview() {
    LotoTicketListItem(
        ticket = LotoTicket(
            "12",
            LotoGameType.Pick6of49.slug,
            listOf(
                listOf(5, 10, 15, 20, 23, 30).map { it.toString() },
                emptyList(),
                listOf(5, 14, 23, 35, 40, 43).map { it.toString() },
                listOf("5", "8", "10", "x 5", "x 10"),
            ),
            status = "won",
            registrationMode = "scheduled",
            gamePeriod = LotoGamePeriod(
                "1",
                startDate = "2021-05-01T00:00:00.000Z",
                endDate = "2021-05-01T00:00:00.000Z",
                draw = LotoGameDraw(
                    "1",
                    createdAt = "2021-05-01T00:00:00.000Z",
                    winningVariants = listOf(
                        LotoGameDraw.WinningVariant(
                            49,
                            numbers = listOf(5, 10, 15, 20, 23, 30)
                        )
                    )
                )
            ),
            period = LotoTicketPeriod.weekly,
            drawingDays = listOf(1, 3),
        ),
        onSelect = {},
    )
}

/**
 * Action buttons for a played ticket: download and archive share one row, and a full-width
 * new-ticket button can follow. While changing is true, every button here is disabled.
 */
@Composable
private fun GameTicketButtons(
    ticket: LotoTicket,
    showCreateNewTicket: Boolean,
    changing: Boolean = false,
    onCreateNewTicket: ((LotoTicket) -> Unit)? = null,
    onPressArchive: ((LotoTicket) -> Unit)? = null,
) {
    val status = LotoTicket.Status.getBySlug(ticket.status)
    // Download is offered when the status allows it, or when the ticket has a barcode, even if the
    // status would not.
    val isDownloadButtonAvailable = status?.showDownloadTicket == true
            || ticket.additionalInfo?.barcode != null

    // Archiving needs the feature flag, plus a status that allows it or a game period that has ended
    val isArchiveButtonAvailable = (status?.showArchiveButton == true
            || ticket.gamePeriod?.getParsedEndDate()?.before(Date()) == true)
            && UnleashHandler.getFeature(UnleashHandler.Feature.LotoArchivedTickets)

    LotoGroup {
        Row(
            Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // When both buttons show, each takes half the row, separated by a 14dp spacer. When
            // only one shows, its weight gives it the whole row.
            if (isDownloadButtonAvailable) DownloadButton(
                Modifier.weight(1f),
                !changing,
                ticket,
                status
            )
            if (isDownloadButtonAvailable && isArchiveButtonAvailable) Spacer(Modifier.width(14.dp))
            if (isArchiveButtonAvailable) {
                // Archive and unarchive share one button. An archived ticket gets the unarchive
                // text, icon and orange theme. Otherwise the button shows archive in red. The
                // caller's onPressArchive decides what happens.
                val isArchived = ticket.isArchived == true
                AppSmallButton(
                    stringResource(
                        if (isArchived) R.string.unarchive else R.string.archive
                    ),
                    !changing,
                    theme =
                    if (isArchived) AppCtaButtonTheme.orangeSmall else AppCtaButtonTheme.redSmall,
                    leftIcon = painterResource(
                        if (isArchived) R.drawable.baseline_unarchive_24
                        else R.drawable.baseline_archive_24
                    ),
                    leftIconColorFilter = ColorFilter.tint(Color.White),
                    modifier = Modifier.weight(1f),
                    onClick = { onPressArchive?.invoke(ticket) }
                )
            }
        }

        // The new-ticket row appears only when the caller asks for it. It passes this ticket to
        // onCreateNewTicket, so a new ticket can be started from it.
        if (showCreateNewTicket) {
            Row(
                Modifier.padding(top = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                AppSmallButton(
                    stringResource(R.string.new_ticket),
                    !changing,
                    theme = AppCtaButtonTheme.greenSmall,
                    leftIcon = painterResource(R.drawable.clover),
                    leftIconColorFilter = ColorFilter.tint(Color.White),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { onCreateNewTicket?.invoke(ticket) },
                )
            }
        }
    }
}

/**
 * Opens the ticket's PDF, except for invalidated tickets. For those, an alert with the ticket's
 * pretty status is shown and no download is attempted.
 */
@Composable
private fun DownloadButton(
    modifier: Modifier,
    enabled: Boolean = true,
    ticket: LotoTicket,
    status: LotoTicket.Status?,
) {
    val context = LocalContext.current
    AppSmallButton(
        text = stringResource(R.string.open_pdf),
        enabled = enabled,
        theme = AppCtaButtonTheme.dangerSmall,
        leftIcon = painterResource(R.drawable.ic_picture_as_pdf),
        leftIconColorFilter = ColorFilter.tint(colorResource(R.color.tractor_red)),
        modifier = modifier,
        onClick = {
            if (status == LotoTicket.Status.Invalidated) {
                UIUtil.showSimpleAppAlert(context, ticket.prettyStatus(context))
            } else {
                // The path is appended directly to the API base URL, so the base must end with a
                // slash for the two to join. Ticket id "12" gives
                // "<base>api/loto/ticket/download/12".
                val url = LotoApiHelper.getBaseUrl() +
                    "api/loto/ticket/download/" + ticket.id
                UrlUtils.openPdf(context, url, "Downloading Loto ticket")
            }
        },
    )
}

@Composable
private fun ScheduledTicketButtons(
    ticket: LotoScheduledTicket,
    activity: UserListActivity?,
    onEdit: ((LotoScheduledTicket) -> Unit)? = null,
    onDelete: ((LotoScheduledTicket) -> Unit)? = null,
) {
    // The custom padding replaces LotoDivider's default 4dp vertical padding with 4dp above and
    // 16dp below the line.
    LotoDivider(Modifier.padding(top = 4.dp, bottom = 16.dp))
    Row(
        modifier = Modifier
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Three buttons of equal weight, delete, history and edit, separated by 10dp spacers.
        // Delete and edit only forward the ticket to the callbacks.
        AppSmallButton(
            text = stringResource(R.string.delete),
            theme = AppCtaButtonTheme.dangerSmall,
            modifier = Modifier.weight(1f),
            onClick = { onDelete?.invoke(ticket) },
        )

        Spacer(Modifier.width(10.dp))

        AppSmallButton(
            text = stringResource(R.string.history),
            theme = AppCtaButtonTheme.defaultSmall,
            modifier = Modifier.weight(1f),
            onClick = {
                activity?.addFragment(
                    LotoHistoryFragment.create(false, scheduledTicketId = ticket.id)
                )
            },
        )

        Spacer(Modifier.width(10.dp))

        AppSmallButton(
            text = stringResource(R.string.edit),
            theme = AppCtaButtonTheme.greenSmall,
            modifier = Modifier.weight(1f),
            onClick = { onEdit?.invoke(ticket) },
        )
    }
}

/**
 * Preview of a scheduled ticket. Its info has status "winner" with payment "success", so the
 * status row uses the status slug directly. The generated and won counters, 1 and 2, appear in
 * green. The invalidated and failed counters are absent, so those rows are not composed.
 */
@Composable
fun LotoTicketScheduledPreview() {
    LotoTicketListItem(
        ticket = LotoScheduledTicket(
            id = "12",
            gameSlug = LotoGameType.Pick6of49.slug,
            variants = listOf(
                listOf("5", "10", "15", "20", "23", "30"),
                emptyList(),
                listOf("5", "14", "23", "35", "40", "43"),
                listOf("5", "8", "10", "x 5", "x 10"),
            ),
            period = LotoTicketPeriod.weekly,
            drawingWeeks = listOf(4, 7),
            drawingDays = listOf(1, 3),
            active = true,
            nextPlayDate = Date(),
            info = LotoScheduledTicket.Info(
                lastTicketStatus = "winner",
                lastTicketPaymentStatus = "success",
                lastDrawDate = "2021-05-01T00:00:00.000Z",
                generatedTickets = 1,
                ticketsWon = 2,
            ),
        ),
        onSelect = {},
    )
}

// Renders one LotoTicketListItem built from sample ticket and winning data.
@Composable
fun LotoTicketGamePreview() {
    // This played ticket has a barcode, so the download button shows. Its extra info produces the
    // noroc line and the barcode. The Winning has one category entry, which is appended to the
    // "won" status text through extraStatusLabel.
    LotoTicketListItem(
        ticket = LotoTicket(
            id = "12",
            gameSlug = LotoGameType.Pick6of49.slug,
            variants = listOf(
                listOf(5, 10, 15, 20, 23, 30).map { it.toString() },
                emptyList(),
                listOf(5, 14, 23, 35, 40, 43).map { it.toString() },
                listOf("5", "8", "10", "x 5", "x 10")
            ),
            status = "won",
            additionalInfo = LotoTicket.AdditionalInfo(
                barcode = "1234567890",
                norocNumber = "5",
                norocIsSelected = true,
                norocMaxNumber = "10"
            ),
            drawingWeeks = listOf(4, 7),
            period = LotoTicketPeriod.weekly,
            drawingDays = listOf(1, 3)
        ),
        winning = LotoTicketWithWinning.Winning(
            id = "1",
            createdAt = "2021-05-01T00:00:00.000Z",
            barcode = "1234567890",
            categoryWinnings = listOf(LotoTicketWithWinning.Winning.Category(amount = 100.0, winningsCount = 2, category = 1, gameType = "L"))
        ),
        onSelect = {}
    )
}
