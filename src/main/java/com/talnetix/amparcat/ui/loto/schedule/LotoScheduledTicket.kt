/*
 * Models a loto ticket set up for repeated automatic play: it extends the base ticket with an
 * active flag, random-number options, permission for special draws, the next play and draw dates,
 * and play statistics. The nested Server class keeps every field nullable, as received. Its
 * toAppScheduled first builds a base ticket with toApp(), then adds the scheduling fields, filling
 * defaults and parsing the date strings. The per-day price label formats the inherited
 * totalPrice() and appends RON.
 */
package com.talnetix.amparcat.ui.loto.schedule

import android.util.Log
import com.talnetix.amparcat.ui.loto.ticket.LotoTicket
import com.talnetix.amparcat.ui.loto.ticket.LotoTicketPeriod
import com.talnetix.amparcat.utils.FormatUtils
import java.util.Date

/**
 * A loto ticket that is scheduled to be played in the future.
 * */
class LotoScheduledTicket constructor(
    id: String,
    gameSlug: String,
    variants: List<List<String>>,
    createdAt: Date? = null,
    drawingDays: List<Int>? = null,
    period: LotoTicketPeriod? = null,
    drawingWeeks: List<Int>? = null,
    val active: Boolean = true,
    val generateRandomNumbers: Boolean = false,
    val variantsGenerateRandomNumbers: List<Boolean> = listOf(),
    val allowSpecialDraws: Boolean = true,
    val nextPlayDate: Date? = null,
    val nextDrawDate: Date? = null,
    val info: Info? = null,
) : LotoTicket(
    id = id,
    gameSlug = gameSlug,
    variants = variants,
    createdAt = createdAt,
    drawingDays = drawingDays,
    period = period,
    drawingWeeks = drawingWeeks,
) {
    /**
     * What each automated play of this ticket costs (one ticket a drawing day).
     */
    fun pricePerDayPretty(): String = FormatUtils.cleanNumber(totalPrice()) + " RON"

    /**
     * Statistics of earlier automated plays. Every field is nullable, and the last play and draw
     * dates stay as raw strings, unlike nextPlayDate. The object is handed on unchanged by
     * toAppScheduled.
     */
    data class Info(
        val lastTicketStatus: String? = null,
        val lastTicketPaymentStatus: String? = null,
        val lastPlayDate: String? = null,
        val lastDrawDate: String? = null,
        val generatedTickets: Int? = null,
        val ticketsWon: Int? = null,
        val ticketsInvalidated: Int? = null,
        val ticketsFailed: Int? = null,
    )

    /**
     * Server-side form of a scheduled ticket, where any field may be missing. The created_at
     * parameter feeds the base createdAt. The next play and draw dates are private strings,
     * reachable only as Dates after toAppScheduled parses them.
     */
    class Server(
        id: String? = null,
        variants: List<Variant>? = null,
        created_at: Date? = null,
        drawingDays: List<Int>? = null,
        period: String? = null,
        drawingWeeks: List<Int>? = null,
        val active: Boolean? = null,
        val generateRandomNumbers: Boolean? = null,
        val allowSpecialDraws: Boolean? = null,
        private val nextPlayDate: String? = null,
        private val nextDrawDate: String? = null,
        val info: Info? = null,
    ) : LotoTicket.Server(
        id = id,
        variants = variants,
        createdAt = created_at,
        drawingDays = drawingDays,
        period = period,
        drawingWeeks = drawingWeeks,
    ) {
        fun toAppScheduled(): LotoScheduledTicket {
            // This must run first, because the base conversion supplies the id, slug, variants,
            // createdAt and gameType that are used below.
            val ticket = toApp()
            Log.d("LotoScheduledTicket", "server toAppScheduled drawing_days=$drawingDays")
            // Null server flags become false here, so a missing active or allowSpecialDraws ends
            // up false even though the constructor defaults to true. drawingWeeks stays nullable.
            return LotoScheduledTicket(
                id = ticket.id,
                gameSlug = ticket.gameSlug,
                variants = ticket.variants,
                createdAt = ticket.createdAt,
                drawingDays = drawingDays ?: listOf(),
                period = LotoTicketPeriod.getByValue(period),
                drawingWeeks = drawingWeeks,
                active = active ?: false,
                generateRandomNumbers = generateRandomNumbers ?: false,
                // One flag per game variant, taken from the server variant with the same slug; false when absent.
                variantsGenerateRandomNumbers = ticket.gameType
                    .variants.map { variant ->
                        this.variants?.firstOrNull {
                            // The result follows the order and length of the game type's variants,
                            // not the server list. If slugs repeat, the first match wins. Example:
                            // game variants a and b, with server variants holding only b=true,
                            // gives false and true.
                            it.slug == variant.slug
                        }?.generateRandomNumbers ?: false;
                    },
                allowSpecialDraws = allowSpecialDraws ?: false,
                nextPlayDate = FormatUtils.parseLotoDate(nextPlayDate),
                nextDrawDate = FormatUtils.parseLotoDate(nextDrawDate),
                info = info,
            )
        }
    }

}
