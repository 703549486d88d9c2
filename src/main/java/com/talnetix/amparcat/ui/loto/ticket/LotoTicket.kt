/*
 * Models a loto ticket in the app and in its wire form. LotoTicket keeps the chosen options for
 * each game variant by position and derives everything else on demand: the game type and game info
 * from the slug, the variant data from those plus the selections, and from that the ticket count
 * and the pick, noroc, processing and total prices. The Status, PaymentStatus and RegistrationMode
 * enums turn the backend's slug strings into text and color resources. Server converts between the
 * two forms: the wire form is keyed by variant slug, while the app form is keyed by position.
 */
package com.talnetix.amparcat.ui.loto.ticket

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType
import com.talnetix.amparcat.ui.loto.gameType.LotoGameTypeSession
import com.talnetix.amparcat.utils.FormatUtils
import java.util.Date

/**
 * A loto ticket as the app shows it: the game (by slug) and, per game variant, the chosen option ids.
 * Bought tickets also carry their status, payment status, registration mode, game period and the
 * additional info the loto backend gives them.
 */
open class LotoTicket(
    val id: String,
    val gameSlug: String,
    val variants: List<List<String>>,
    val createdAt: Date? = null,
    var drawingDays: List<Int>? = null,
    val period: LotoTicketPeriod? = null,
    val drawingWeeks: List<Int>? = null,
    val status: String? = null,
    val paymentStatus: String? = null,
    val registrationMode: String? = null,
    val isArchived: Boolean? = null,
    var gamePeriod: LotoGamePeriod? = null,
    val additionalInfo: AdditionalInfo? = null,
    val statusMessage: String? = null,
    val playDate: Date? = null,
    val winningVariantSlugs: Map<String, Boolean>? = null,
    val norocVariant: NorocVariant? = null,
) {
    /**
     * The game type is looked up from the slug on every access rather than stored. gameInfo and
     * variantData below work the same way, so each price call rebuilds the variant data from
     * scratch.
     */
    val gameType: LotoGameType get() = LotoGameType.getBySlug(gameSlug)

    /**
     * This is null when the session has no info for this game; the processing cost then counts as
     * 0.
     */
    private val gameInfo get() = LotoGameTypeSession.getInfoBySlug(gameSlug)

    private val variantData get() = LotoVariantData.build(gameType, gameInfo, variants)

    /**
     * Pick variants include every non-noroc variant, even empty ones. The ticket count and pick
     * cost filter out empty selections themselves.
     */
    fun getPickVariants(): List<LotoVariantData> = variantData.filter { !it.variant.isNoroc }

    /**
     * A noroc variant counts only when something is selected in it.
     */
    fun getNorocVariants(): List<LotoVariantData> = variantData.filter { it.variant.isNoroc && it.selection.isNotEmpty() }

    /** Number of simple tickets the pick variants stand for (a composite variant counts as many). */
    fun numTickets(): Long = getPickVariants().filter { it.selection.isNotEmpty() }.sumOf { it.variant.rule.getNumTickets(it) }

    /**
     * Each filled pick variant costs its rule's price times the number of simple tickets it stands
     * for. Example: a price of 2.5 on a variant worth 6 tickets adds 15. Noroc variants below add
     * their price once, with no multiplier.
     */
    private fun pickCost() = getPickVariants().filter { it.selection.isNotEmpty() }
        .sumOf { it.variant.rule.getPrice(it) * it.variant.rule.getNumTickets(it) }

    private fun norocCost() = getNorocVariants().sumOf { it.variant.rule.getPrice(it) }

    private fun processingCost() = gameInfo?.processingCost ?: 0.0

    /**
     * These three format the raw amounts with FormatUtils.cleanNumber for display, while
     * totalPrice returns the unformatted sum.
     */
    fun pickPrice(): String = FormatUtils.cleanNumber(pickCost())

    fun norocPrice(): String = FormatUtils.cleanNumber(norocCost())

    fun processingPrice(): String = FormatUtils.cleanNumber(processingCost())

    /**
     * Example: a pick cost of 15, a noroc cost of 3 and processing of 0.5 give 18.5.
     */
    fun totalPrice(): Double = pickCost() + norocCost() + processingCost()

    fun totalPricePretty(context: Context): String =
        FormatUtils.formatRon(totalPrice().toFloat(), context, FormatUtils.RonLabel.Ron)

    /** The status message from the backend, else the status text; empty for an unknown status. */
    fun prettyStatus(context: Context): String =
        statusMessage ?: Status.getBySlug(status)?.let { context.getString(it.textResource) } ?: ""

    /**
     * In lists, the title is the formatted total and the subtitle is the game name.
     */
    fun getUiTitle(context: Context): String = totalPricePretty(context)

    fun getUiSubtitle(context: Context): String = gameType.buildName(context)

    override fun toString() = "LotoTicket(id=$id, game=$gameSlug, variants=$variants, status=$status, paymentStatus=$paymentStatus)"

    /**
     * Holds extra data from the backend for bought tickets. Only serialNumber goes into details,
     * so a missing serial number gives an empty string.
     */
    class AdditionalInfo(
        val barcode: String? = null,
        val serialNumber: String? = null,
        val norocNumber: String? = null,
        val norocMaxNumber: String? = null,
        val norocIsSelected: Boolean? = null,
    ) {
        /** The identifying lines printed above the barcode. */
        fun details(): String = listOfNotNull(serialNumber).joinToString("\n")
    }

    class NorocVariant(val count: Int? = null, val is_winner: Boolean? = null)

    /**
     * Each backend status slug comes with a label and a color, and the two flags say whether the
     * download and archive actions apply. Pending and Scheduled allow neither; Validated allows
     * download only; Invalidated and Failed allow archive only; Won, Winner and Lost allow both.
     */
    enum class Status(
        val slug: String,
        @StringRes val textResource: Int,
        @ColorRes val color: Int?,
        val showDownloadTicket: Boolean = false,
        val showArchiveButton: Boolean = false,
    ) {
        Pending("pending", R.string.status_pending, R.color.orange_end_color_gradient),
        Scheduled("scheduled", R.string.status_scheduled, R.color.orange_end_color_gradient),
        Validated("validated", R.string.status_validated, R.color.green_text, showDownloadTicket = true),
        Won("won", R.string.status_won, R.color.green_text, showDownloadTicket = true, showArchiveButton = true),
        Winner("winner", R.string.status_winner, R.color.green_text, showDownloadTicket = true, showArchiveButton = true),
        Lost("lost", R.string.status_lost, R.color.dark_gray, showDownloadTicket = true, showArchiveButton = true),
        Invalidated("invalidated", R.string.status_invalidated, R.color.red, showArchiveButton = true),
        Failed("failed", R.string.status_failed, R.color.red, showArchiveButton = true);

        /**
         * Both "won" and "winner" count as a winning status.
         */
        fun isWinner() = this == Won || this == Winner

        companion object {
            /**
             * Matching is exact and case-sensitive. An unknown or null slug gives null, so callers
             * must handle a missing status.
             */
            fun getBySlug(slug: String?): Status? = entries.firstOrNull { it.slug == slug }
        }
    }

    /**
     * This is read from paymentStatus, separately from the ticket status, even though both enums
     * use the slug "pending".
     */
    enum class PaymentStatus(val slug: String, @StringRes val textResource: Int, @ColorRes val color: Int?) {
        PENDING("pending", R.string.payment_status_pending, R.color.orange_end_color_gradient),
        SUCCESS("success", R.string.payment_status_success, R.color.green_text),
        FAILED("failed", R.string.payment_status_failed, R.color.red);

        companion object {
            fun getBySlug(slug: String?): PaymentStatus? = entries.firstOrNull { it.slug == slug }
        }
    }

    /**
     * Tells whether the ticket was placed by hand or by a schedule. Status also has a "scheduled"
     * slug, but the two are read from different fields.
     */
    enum class RegistrationMode(val slug: String, @StringRes val textResource: Int, @ColorRes val color: Int?) {
        MANUAL("manual", R.string.registration_mode_manual, R.color.blue_text),
        SCHEDULED("scheduled", R.string.registration_mode_scheduled, R.color.green_text);

        companion object {
            fun getBySlug(slug: String?): RegistrationMode? = entries.firstOrNull { it.slug == slug }
        }
    }

    /**
     * The ticket as the loto backend sends and takes it: the game slug and one [Variant] per filled
     * game variant (its slug, the chosen option ids and whether the numbers are drawn at random).
     */
    open class Server(
        val id: String? = null,
        val variants: List<Variant>? = null,
        val createdAt: Date? = null,
        val drawingDays: List<Int>? = null,
        val period: String? = null,
        val drawingWeeks: List<Int>? = null,
        val gameSlug: String? = null,
        val status: String? = null,
        val paymentStatus: String? = null,
        val registrationMode: String? = null,
        val isArchived: Boolean? = null,
        val gamePeriod: LotoGamePeriod? = null,
        val additionalInfo: AdditionalInfo? = null,
        val statusMessage: String? = null,
        val playDate: Date? = null,
        val winningVariantSlugs: Map<String, Boolean>? = null,
        val norocVariant: NorocVariant? = null,
    ) {
        /**
         * generateRandomNumbers is false unless it is set.
         */
        class Variant(val slug: String, val numbers: List<String>, val generateRandomNumbers: Boolean = false)

        /** Variants are put back at the index of the game variant with the same slug. */
        fun toApp(): LotoTicket {
            /**
             * An absent gameSlug is looked up as an empty slug. The stored slug is then the slug
             * of the game type that comes back, not the server's value.
             */
            val gameType = LotoGameType.getBySlug(gameSlug ?: "")
            /**
             * The variant list follows the game's variant order and has one entry for each game
             * variant. Example: for a game with variants a, b and c and a server ticket that has
             * only c, the result is [[], [], c's numbers]. Server variants whose slug the game
             * lacks are dropped, and an absent id becomes an empty string.
             */
            return LotoTicket(
                id = id ?: "",
                gameSlug = gameType.slug,
                variants = gameType.variants.map { v -> variants?.firstOrNull { it.slug == v.slug }?.numbers ?: emptyList() },
                createdAt = createdAt,
                drawingDays = drawingDays,
                period = LotoTicketPeriod.getByValue(period),
                drawingWeeks = drawingWeeks,
                status = status,
                paymentStatus = paymentStatus,
                registrationMode = registrationMode,
                isArchived = isArchived,
                gamePeriod = gamePeriod,
                additionalInfo = additionalInfo,
                statusMessage = statusMessage,
                playDate = playDate,
                winningVariantSlugs = winningVariantSlugs,
                norocVariant = norocVariant,
            )
        }

        companion object {
            /**
             * Filled variants only, matched to the game variants by position; randomFlags (same
             * positions) marks the variants whose numbers the backend draws at random.
             */
            fun with(
                gameType: LotoGameType,
                selectedVariants: List<List<String>>,
                randomFlags: List<Boolean> = emptyList(),
                selectedDrawingDays: List<Int>? = null,
            ) = Server(
                variants = selectedVariants.withIndex().mapNotNull { (i, numbers) ->
                    val variant = gameType.variants.getOrNull(i)
                    // A selection is kept only if it is non-empty and a game variant exists at its
                    // position, so selections beyond the game's variant count are dropped. A
                    // missing random flag counts as false. Example: selections [[1,2], [], [7]]
                    // with flags [true] give variants at positions 0 (random) and 2 (not random).
                    if (variant == null || numbers.isEmpty()) null
                    else Variant(variant.slug, numbers, randomFlags.getOrNull(i) ?: false)
                },
                drawingDays = selectedDrawingDays,
                gameSlug = gameType.slug,
            )
        }
    }
}
