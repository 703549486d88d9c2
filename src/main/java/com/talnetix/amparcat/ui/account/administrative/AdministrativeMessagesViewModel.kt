/*
 * Feeds pages of administrative messages into the shared list view model and marks messages as
 * read. loadItems requests one page by offset and limit, then passes the list or the error to
 * onDone. markAsRead sends the read request and posts a ReadEvent on the bus when the callback
 * runs. It also changes the cached item to read with the current time at once, without waiting for
 * the request to finish.
 */
package com.talnetix.amparcat.ui.account.administrative

import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.compose.AppListViewModel
import com.talnetix.amparcat.utils.BusHelper
import com.talnetix.amparcat.utils.FormatUtils

import java.util.Date

class AdministrativeMessagesViewModel : AppListViewModel<AdministrativeMessage>() {

    override fun loadItems(
        offset: Int,
        limit: Int,
        onDone: (items: List<AdministrativeMessage>?, error: String?) -> Unit,
    ) {
        // Any level of response.data may be null, and in that case onDone gets null items along
        // with whatever error the callback reported.
        ApiHelper.getApi()
            .getAdministrativeMessages(offset, limit)
            .enqueue(ApiCallbackKt({ _, response, error, _ ->
                onDone(response?.data?.administrativeMessages, error)
            }))
    }

    fun markAsRead(message: AdministrativeMessage) {
        // Messages that are already read are skipped, so no request or event is sent for them,
        // while a null read value is handled as unread.
        if (message.read == true) return
        ApiHelper.getApi()
            .readAdministrativeMessage(message.id)
            .enqueue(ApiCallbackKt({ _, _, _, _ ->
                BusHelper.getBus().post(ReadEvent())
            }))
        // Mark the matching item as read locally without waiting for the server
        updateItems { items ->
            items.firstOrNull { it.id == message.id }?.apply {
                read = true
                // The current time is formatted with FormatUtils' backend date formatter before
                // being stored in readAt.
                readAt = FormatUtils.formatBackendDateSimple(Date())
            }
        }
    }

    /**
     * This event has no fields and only signals that a read request's callback has run.
     */
    class ReadEvent

    companion object
}
