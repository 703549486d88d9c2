/*
 * Fetches a page of parking records for a date range and hands them to the history list as
 * HistoryData entries. loadMore formats both dates for the query and enqueues the call
 * asynchronously; the callback wraps each parking in its own HistoryData and then invokes
 * completion.
 */
package com.talnetix.amparcat.ui.history

import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.model.responses.BaseErrorResponse
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.ParkingsResponseData
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.utils.FormatUtils
import java.util.Date

class ParkingsHistoryDataSource : BaseHistoryDataSource()
{
    override fun loadMore(fromDate: Date?, untilDate: Date?, completion: (List<HistoryData>) -> Unit)
    {
        // The first two arguments are fixed at 0 and 50 on every call, so only the dates vary
        // between requests.
        ApiHelper.getApi().getParkings(
            0,
            50,
            FormatUtils.formatBackendQueryDate(fromDate),
            FormatUtils.formatBackendQueryDate(untilDate) ).enqueue(ApiCallbackKt({ _: Boolean, response: BaseResponse<ParkingsResponseData>?, _: String?, _: BaseErrorResponse? ->
            // A missing response or parkings list completes with an empty page
            val parkings = response?.data?.parkings?.map { HistoryData(parking = it) } ?: emptyList()
            // The success flag, message and error are discarded, so completion cannot tell a
            // failed call from an empty result.
            completion.invoke(parkings)
        }))
    }
}
