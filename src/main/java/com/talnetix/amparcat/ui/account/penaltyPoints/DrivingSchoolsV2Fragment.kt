/*
 * Feeds driving schools into a generic external list screen, supplying its title, description and
 * empty-state text resources. On success, loadData passes the API's schools list with a null error
 * to the base class callback. On failure, it passes a null list with the error string.
 */
package com.talnetix.amparcat.ui.account.penaltyPoints

import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.DrivingSchool
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.DrivingSchoolsData
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.list.external.BaseExternalListFragment

class DrivingSchoolsV2Fragment : BaseExternalListFragment<DrivingSchool>(
    R.string.driving_schools,
    descriptionResId = R.string.driving_schools_info_message,
    emptyTextResId = R.string.driving_schools_empty_text
) {
    override fun loadData(
        offset: Int,
        callback: (List<DrivingSchool>?, String?) -> Unit
    ) {
        ApiHelper.getApi().drivingSchools.enqueue(object :
            ApiCallback<BaseResponse<DrivingSchoolsData?>?>() {
            override fun success(data: BaseResponse<DrivingSchoolsData?>?) {
                // The list may be null here if the response or its data is null, even though the
                // error is also null.
                callback(data?.data?.schools, null)
            }

            override fun failure(error: String?) {
                callback(null, error)
            }
        })
    }

}
