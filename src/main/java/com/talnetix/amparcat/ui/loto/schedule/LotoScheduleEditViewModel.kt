/*
 * Holds the editable state of a scheduled lottery ticket on top of the base ticket view model and
 * sends it to the server. The companion factories fill this state from an existing ticket or
 * scheduled ticket. The screen then changes it through Compose-observed properties. validate adds
 * a drawing-day check to the base rules. save builds the request, creates or updates the schedule,
 * then notifies the listener and posts a bus event.
 */
package com.talnetix.amparcat.ui.loto.schedule

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.requests.LotoTicketScheduleRequest
import com.talnetix.amparcat.ui.loto.LotoApiCallback
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType
import com.talnetix.amparcat.ui.loto.gameType.LotoGameTypeSession
import com.talnetix.amparcat.ui.loto.gameType.LotoGameVariantRule
import com.talnetix.amparcat.ui.loto.profile.LotoProfileFragment
import com.talnetix.amparcat.ui.loto.sync.LotoApiHelper
import com.talnetix.amparcat.ui.loto.sync.LotoSession
import com.talnetix.amparcat.ui.loto.terms.LotoTermsFragment
import com.talnetix.amparcat.ui.loto.ticket.LotoTicket
import com.talnetix.amparcat.ui.loto.ticket.LotoTicketPeriod
import com.talnetix.amparcat.ui.loto.ticket.LotoTicketViewModel
import com.talnetix.amparcat.ui.loto.ticket.RandomVariant
import com.talnetix.amparcat.ui.loto.ticket.drawing.LotoDrawingViewModel
import com.talnetix.amparcat.utils.BusHelper

class LotoScheduleEditViewModel(
    gameType: LotoGameType,
    private val listener: Listener? = null
): LotoTicketViewModel(gameType) {
    /**
     * Receives the success flag when the save request's callback runs.
     */
    interface Listener {
        fun onSaveDone(success: Boolean)
    }

    companion object {
        /**
         * Copies the id and variants from an existing ticket; setting scheduledTicketId here makes
         * save update rather than create. The flags are reset to fixed values whatever the source
         * ticket held.
         */
        fun with(ticket: LotoTicket, listener: Listener? = null) =
            LotoScheduleEditViewModel(ticket.gameType, listener).apply {
                scheduledTicketId = ticket.id
                variants = ticket.variants
                active = true
                allowSpecialDraws = false
                randomNumbers = false
            }

        fun withScheduled(ticket: LotoScheduledTicket, listener: Listener? = null) =
            with(ticket, listener).apply {
                // Each drawing day is converted with toInt and used as the key in selectedDays, so
                // the values must fit that structure's range.
                ticket.drawingDays?.forEach { drawing.selectedDays[it.toInt()] = true }
                ticket.period?.let {
                    // A one-time period is not copied, so the drawing model keeps its own default
                    // period.
                    if (it != LotoTicketPeriod.oneTime) {
                        drawing.period = it
                    }
                }
                ticket.drawingWeeks?.forEach { drawing.selectedWeeks[it.toInt()] = true }
                active = ticket.active
                allowSpecialDraws = ticket.allowSpecialDraws
                randomNumbers = ticket.generateRandomNumbers
                // When the whole ticket generates random numbers, every variant gets an entry with
                // both flags true. Otherwise there is one entry per element of
                // variantsGenerateRandomNumbers, carrying that element as its second flag, so the
                // list length follows that field rather than variants.
                variantsRandom =
                    if (ticket.generateRandomNumbers) {
                        ticket.variants.map { _ -> RandomVariant(true, true) }
                    } else {
                        ticket.variantsGenerateRandomNumbers.map { RandomVariant(true, it) }
                    }
            }
    }

    /**
     * Null means a new schedule; only the factories set it.
     */
    var scheduledTicketId: String? by mutableStateOf(null)
        private set
    /**
     * True while a save request is in flight; the screen disables its save button on it.
     */
    var saving: Boolean by mutableStateOf(false)
        private set
    var active: Boolean by mutableStateOf(true)
    var allowSpecialDraws: Boolean by mutableStateOf(false)
    var randomNumbers: Boolean by mutableStateOf(false)
    /**
     * By default there is one entry per game type variant, each with its second flag false; save
     * reads ticketGenerateRandom from each entry by position.
     */
    var variantsRandom: List<RandomVariant> by mutableStateOf(gameType.variants.map { RandomVariant(true, false) })

    /**
     * Built from the drawing days of the game info found by slug, or from an empty list when no
     * info is found.
     */
    val drawing = LotoDrawingViewModel(LotoGameTypeSession.getInfoBySlug(gameType.slug)?.drawingDays ?: emptyList())

    override fun clearVariant(index: Int) = super.clearVariant(index).also {
        for (i in 0 until gameType.variants.size) {
            if (!gameType.variants[i].isNoroc && i < variants.size) {
                val hasNumbers = variants[i].isNotEmpty()
            }
        }
        // The index is checked because variantsRandom can be shorter than the variants list, for
        // example after withScheduled.
        if (index < variantsRandom.size) {
            variantsRandom[index].ticketGenerateRandom = false
        }
    }

    fun onRandom(index: Int) = onQuickPick(index).also {
        // Pad the list so that index is valid
        if (index >= variantsRandom.size) {
            // Example: with size 1 and index 3, entries are appended for 1, 2 and 3, giving size 4
            // so that index 3 exists.
            for (i in variantsRandom.size..index) {
                // += builds a new list and reassigns the state-backed property rather than
                // mutating the old list.
                variantsRandom += RandomVariant()
            }
        }
        variantsRandom[index].ticketGenerateRandom = true
    }

    /**
     * The base rules run first, and the drawing-day error is returned only when they did not
     * already fail, so their error takes priority.
     */
    override fun validate(context: Context): LotoGameVariantRule.Validation =
        super.validate(context).let { validation ->
            if (validation !is LotoGameVariantRule.Validation.Invalid && drawing.selectedDrawingDays.isEmpty()) {
                LotoGameVariantRule.Validation.Invalid(errorResId = R.string.must_select_at_least_one_day)
            } else {
                validation
            }
        }

    fun save(context: Context) {
        // The profile and terms checks stop the save and present the matching popup. saving stays
        // false because it is set only after both checks pass.
        if (LotoSession.profile?.hasValidInfo() != true) {
            LotoProfileFragment.presentWithPopup(context)
            return
        }
        if (LotoSession.profile?.hasAgreed() != true) {
            LotoTermsFragment.presentWithPopup(context)
            return
        }

        saving = true
        // Each variant's random flag is taken from variantsRandom by position.
        val server = LotoTicket.Server.with(gameType, variants, variantsRandom.map { it.ticketGenerateRandom })
        // The fifth argument is passed as the constant false.
        val request = LotoTicketScheduleRequest(
            server,
            drawing.selectedDrawingDays,
            drawing.period.value,
            active,
            false,
            allowSpecialDraws
        )
        // An existing id updates that schedule; otherwise a new one is created.
        val call = scheduledTicketId?.let { LotoApiHelper.instance.api.updateScheduledLotoTicket(it, request) }
            ?: LotoApiHelper.instance.api.scheduleLotoTicket(request)
        // The handler does the same work on success and failure: it clears saving, reports the
        // flag and posts the saved event.
        call.enqueue(LotoApiCallback(callback = { success, _, _, _ ->
            saving = false
            listener?.onSaveDone(success)
            BusHelper.getBus().post(LotoScheduleTicketSavedEvent())
        }))
    }
}
