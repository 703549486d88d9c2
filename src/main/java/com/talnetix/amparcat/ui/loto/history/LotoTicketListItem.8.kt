package com.talnetix.amparcat.ui.loto.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType
import com.talnetix.amparcat.ui.loto.gameType.LotoGameVariantRule
import com.talnetix.amparcat.ui.loto.gameType.lotoRuleNoroc
import com.talnetix.amparcat.ui.loto.gameType.lotoRuleNorocPlus
import com.talnetix.amparcat.ui.loto.gameType.lotoRuleSuperNoroc
import com.talnetix.amparcat.ui.loto.ticket.LotoGameDraw
import com.talnetix.amparcat.ui.loto.ticket.LotoGamePeriod
import com.talnetix.amparcat.utils.FormatUtils

// Draws the header of a loto game period: its draw date, the winning variants grouped
// by phase and the numbers of each variant.
@Composable
private fun GamePeriodGroup(
    period: LotoGamePeriod,
    list: List<LotoGameDraw.GroupedWinningVariant>?
) {
    // Read once here for the localized weekday and for the rule's number printing.
    val context = LocalContext.current

    LotoDivider()

    // Null when the period has no parsed end date. The date line is then left out in both branches
    // below.
    val dateDescription = period.parsedEndDate?.let {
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
            // With a null or empty list, only the draw-day label and the date are shown.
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
                        // The phase heading appears only when there is more than one group; a
                        // single group lists its variants with no phase label.
                        if (list.size > 1) {
                            AppText(
                                text = when (group.phase) {
                                    // Phase 1 is the main draw and 2 the secondary; any other
                                    // phase shows the exceptional label followed by its number,
                                    // e.g. phase 3 gives that label plus " 3".
                                    1 -> stringResource(R.string.main_draw)
                                    2 -> stringResource(R.string.secondary_draw)
                                    else -> stringResource(R.string.exceptional_draw) + " " + group.phase
                                },
                                fontWeight = FontWeight.Bold
                            )
                        }
                        group.variants.forEach { variant ->
                            val code = variant.appGameCode ?: return@forEach
                            val numbers = variant.numbers ?: return@forEach

                            // Only these four codes have a rule for printing winning numbers. Any
                            // other code falls back to a plain comma-joined list, e.g. [3, 14, 27]
                            // shows "3, 14, 27".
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
