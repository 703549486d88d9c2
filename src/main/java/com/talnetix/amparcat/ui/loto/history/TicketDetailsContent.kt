/*
 * Composable column content that lists the price breakdown of a loto ticket: the main game line,
 * any noroc lines and an optional processing-fee line. Each row title joins a localized game name
 * with a count and a singular or plural variant word. Each row value is a price string followed by
 * the currency. The noroc lines come from the ticket's own norocVariant when it has one, and
 * otherwise from the supplied norocVariants list.
 */
package com.talnetix.amparcat.ui.loto.history

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType
import com.talnetix.amparcat.ui.loto.gameType.lotoRuleNoroc
import com.talnetix.amparcat.ui.loto.ticket.LotoTicket
import com.talnetix.amparcat.ui.loto.ticket.LotoVariantData

private class TicketDetailsContent(
    private val ticket: LotoTicket,
    private val context: Context,
    private val gameType: LotoGameType,
    private val currency: String,
    private val norocVariants: List<LotoVariantData>,
    private val gameInfo: LotoGameType.Server?
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        // numTickets is a Long, so the singular check below compares against 1L.
        val numTickets = ticket.numTickets()
        // A count of 1 picks the singular variant string, so the title reads "<name>: 1
        // <variant>"; 0, 3 or any other count picks the plural string.
        DetailRow(
            title = gameType.buildName(context) + ": " + numTickets + " " + context.getString(
                if (numTickets == 1L)
                    R.string.variant
                else
                    R.string.variants
            ),
            value = ticket.pickPrice() + " " + currency
        )
        if (ticket.norocVariant != null) {
            // A null count is shown as 0 and takes the plural word, because only 1 selects the
            // singular.
            val bestVariant = ticket.norocVariant!!.count ?: 0
            DetailRow(
                title = gameType.norocVariant?.buildName(context) + ": " + bestVariant + " " + context.getString(
                    if (bestVariant == 1)
                        R.string.variant
                    else
                        R.string.variants
                ),
                value = ticket.norocPrice() + " " + currency
            )
        } else {
            // Each entry gets its own row, and every row shows the same ticket.norocPrice() value;
            // an empty list adds no rows.
            norocVariants.forEach {
                // The count here comes from the entry's selection, not from a stored count.
                val bestVariant = lotoRuleNoroc.getTotalNumbers(it.selection)
                DetailRow(
                    title = it.variant.buildName(context) + ": " + bestVariant + " " + context.getString(
                        if (bestVariant == 1)
                            R.string.variant
                        else
                            R.string.variants
                    ),
                    value = ticket.norocPrice() + " " + currency
                )
            }
        }
        // The processing row appears only when the server reports a positive cost; a missing
        // gameInfo or a missing cost counts as 0.0.
        val serverInfo = gameInfo?.processingCost ?: 0.0
        if (serverInfo > 0.0) {
            DetailRow(
                title = stringResource(id = R.string.ticket_processing),
                value = ticket.processingPrice() + " " + currency
            )
        }
    }

}
