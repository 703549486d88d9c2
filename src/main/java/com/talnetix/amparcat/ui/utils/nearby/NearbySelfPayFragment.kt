/*
 * Lists nearby self-pay stations by reusing the common nearby fragment, which is given the title,
 * notice and marker icon resources. loadData sends the device coordinates to the closest self-pay
 * endpoint and hands either the locations or the error to the callback. buildEmptyText supplies
 * the message for an empty list.
 */
package com.talnetix.amparcat.ui.utils.nearby

import android.app.Activity
import android.location.Location
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.NearbySelfPay
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.ClosestSelfPayResponseData
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.utils.nearby.common.NearbyCommonFragment
import com.talnetix.amparcat.utils.UIUtils

class NearbySelfPayFragment : NearbyCommonFragment<NearbySelfPay>(
    titleResId = R.string.selfpay_search,
    descriptionResId = R.string.sp_notice,
    markerIconResId = R.drawable.selfpay_marker
) {

    companion object {
        fun openActivity(activity: Activity?) {
            UserListActivity.start(activity, "nearbySelfPay")
        }
    }

    override fun loadData(location: Location, callback: (List<NearbySelfPay>?, String?) -> Unit) {
        ApiHelper.getApi().getClosestSelfPay(location.latitude, location.longitude)
            .enqueue(object : ApiCallback<BaseResponse<ClosestSelfPayResponseData>>() {
                override fun success(data: BaseResponse<ClosestSelfPayResponseData>) {
                    // A missing data body gives the callback a null list together with a null
                    // error.
                    callback(data.data?.locations, null)
                }

                override fun failure(error: String?) {
                    // The fallback server-error text reaches only the parent handler; the callback
                    // gets the raw, possibly null, error.
                    super.failure(error ?: UIUtils.getString(R.string.server_error))
                    callback(null, error)
                }
            })
    }

    /**
     * The "5" is literal text in the message; the request carries no radius.
     */
    override fun buildEmptyText() = getString(R.string.no_selfpay_stations, "5")
}
