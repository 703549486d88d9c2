/*
 * Loads pages of Loto ticket history from the backend and pairs each ticket with a winning from
 * the same response. The AppListViewModel base calls loadItems with an offset and limit, and every
 * filter held in the Compose state fields below goes into that request. onApplyFilters replaces
 * the filters and calls reload. archive and unarchive keep the ticket's id in changingTicketId
 * while their request runs and reload the list only if it succeeds.
 */
package com.talnetix.amparcat.ui.loto.history

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.talnetix.amparcat.ui.compose.AppListViewModel
import com.talnetix.amparcat.ui.loto.LotoApiCallback
import com.talnetix.amparcat.ui.loto.sync.LotoApiHelper
import com.talnetix.amparcat.ui.loto.ticket.LotoTicket
import com.talnetix.amparcat.utils.endOfDay
import com.talnetix.amparcat.utils.startOfDay
import com.talnetix.amparcat.utils.FormatUtils
import java.util.Date

class LotoHistoryViewModel(
	val canChangeFilters: Boolean = true,
	private val scheduledTicketId: String? = null,
	startStatus: LotoTicket.Status? = null,
	startPaymentStatus: LotoTicket.PaymentStatus? = null,
	startIncludeArchive: Boolean = false,
) : AppListViewModel<LotoTicketWithWinning>() {
	var fromDate by mutableStateOf<Date?>(null)
	var untilDate by mutableStateOf<Date?>(null)
	var status by mutableStateOf<LotoTicket.Status?>(startStatus)
	var registrationMode: LotoTicket.RegistrationMode? by mutableStateOf(null)
	var changingTicketId: String? by mutableStateOf(null)
	var includeArchived by mutableStateOf(startIncludeArchive)
	var paymentStatus: LotoTicket.PaymentStatus? by mutableStateOf(startPaymentStatus)

	/**
	 * Only the two dates count here; status, payment status, registration mode and the archive
	 * flag are ignored.
	 */
	fun hasFilters() = fromDate != null || untilDate != null

	override fun loadItems(
		offset: Int,
		limit: Int,
		onDone: (List<LotoTicketWithWinning>?, String?) -> Unit
	) {
		// Dates are widened to whole days, fromDate to its start and untilDate to its end, so
		// picking the same day for both covers all of that day. When the response has no ticket
		// list, onDone gets a null list together with the message.
		LotoApiHelper.instance
			.api.getLotoTicketHistory(
				limit = limit,
				offset = offset,
				fromDate = FormatUtils.formatBackendQueryDate(fromDate?.startOfDay()),
				untilDate = FormatUtils.formatBackendQueryDate(untilDate?.endOfDay()),
				scheduledTicketId = scheduledTicketId,
				status = status?.slug,
				paymentStatus = paymentStatus?.slug,
				registrationMode = registrationMode?.slug,
				includeArchived = includeArchived,
			)
			.enqueue(
				LotoApiCallback<LotoTicketListData>(callback = { _, data, message, _ ->
					onDone(
						// First parse the BE model, then map it to the app type.
						data?.data?.tickets?.map { ticketResponse ->
							val barcode = ticketResponse.additionalInfo?.barcode
							Log.d("LotoHistoryViewModel", "looking for winning with barcode: $barcode in ${data.data?.winnings?.size} winnings")
							// A ticket gets a winning only if its barcode is non-empty and equal
							// to the winning's barcode; null entries are skipped and the first
							// match wins.
							val winning = data.data
								?.winnings
								?.find { it != null && !barcode.isNullOrEmpty() && it.barcode == barcode }

							Log.d("LotoHistoryViewModel", "found winning: $winning")
							LotoTicketWithWinning(
								ticket = ticketResponse.toApp(),
								winning = winning
							)
						},
						message,
					)
				})
			)
	}

	fun archive(ticket: LotoTicket) {
		val id = ticket.id ?: return
		// Set before the request and cleared in the callback whether or not it succeeds; a ticket
		// without an id sends no request.
		changingTicketId = id
		LotoApiHelper.instance.api.archiveTicket(ticketId = ticket.id ?: "")
			.enqueue(LotoApiCallback(callback = { success, _, _, _ ->
				changingTicketId = null
				if (success) reload()
			}))
	}

	fun unarchive(ticket: LotoTicket) {
		val id = ticket.id ?: return
		// Same flow as archive, calling the unarchive endpoint instead.
		changingTicketId = id
		LotoApiHelper.instance.api.unarchiveTicket(ticketId = ticket.id ?: "")
			.enqueue(LotoApiCallback(callback = { success, _, _, _ ->
				changingTicketId = null
				if (success) reload()
			}))
	}

	/**
	 * Takes the filters chosen in the filter dialog and loads the list again with them.
	 */
	fun onApplyFilters(
		statusValue: LotoTicket.Status?,
		gameFromValue: Date?,
		gameUntilValue: Date?,
		registrationModeValue: LotoTicket.RegistrationMode?,
		includeArchived: Boolean,
	) {
		// paymentStatus is not among these values and keeps its current setting.
		status = statusValue
		fromDate = gameFromValue
		untilDate = gameUntilValue
		registrationMode = registrationModeValue
		this.includeArchived = includeArchived
		reload()
	}

	companion object
}
