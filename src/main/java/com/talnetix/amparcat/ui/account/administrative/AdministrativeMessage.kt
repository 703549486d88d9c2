/*
 * Models one administrative message with mutable read state and formats its read time; the nested
 * types hold list and unread-count responses as BaseData.
 */
package com.talnetix.amparcat.ui.account.administrative

import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.utils.FormatUtils

data class AdministrativeMessage(
    val id: String,
    val version: String?,
    val title: String?,
    val description: String?,
    var read: Boolean?,
    var readAt: String?,
) {
    /**
     * Gives null when readAt is null or cannot be parsed; otherwise the parsed date is reformatted
     * as day and time.
     */
    fun parsedReadAt(): String? {
        val readAt = readAt ?: return null
        val date = FormatUtils.parseBackendDateSimple(readAt) ?: return null
        return FormatUtils.formatDateToDayTime(date)
    }

    data class ListResponseData(
        val administrativeMessages: List<AdministrativeMessage>,
    ) : BaseData()

    data class CountResponseData(
        val unreadCount: Int?,
    ) : BaseData()
}
