/*
 * Fetches a page of parking subscriptions for a date range and returns them to the history list as
 * HistoryData entries. loadMore formats both dates for the query and enqueues the call
 * asynchronously; the callback wraps each subscription in its own HistoryData and then invokes
 * completion.
 */
package com.talnetix.amparcat.ui.history

import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.model.responses.BaseErrorResponse
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.ParkingSubscriptionsResponseData
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.utils.FormatUtils
import java.util.Date

class SubscriptionsHistoryDataSource : BaseHistoryDataSource()
{
    override fun loadMore(fromDate: Date?, untilDate: Date?, completion: (List<HistoryData>) -> Unit)
    {
        // The first two arguments are fixed at 0 and 20, a smaller size than the 50 used for
        // parkings, and only the dates vary between calls.
        ApiHelper.getApi().getParkingSubscriptions(
            0,
            20,
            FormatUtils.formatBackendQueryDate(fromDate),
            FormatUtils.formatBackendQueryDate(untilDate)).enqueue(ApiCallbackKt({ _: Boolean, response: BaseResponse<ParkingSubscriptionsResponseData>?, _: String?, _: BaseErrorResponse? ->
            // A missing response or subscriptions list completes with an empty page
            val subs = response?.data?.subscriptions?.map { HistoryData(subscription = it) } ?: emptyList()
            // The success flag, message and error are ignored, so an error reaches the caller only
            // as an empty list.
            completion.invoke(subs)
        }))
    }
}
