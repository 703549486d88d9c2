/*
 * Supplies the rent-a-car screen for the shared external list base: a description built from a
 * fixed site string and a loader backed by a single request. The request takes no offset, so every
 * call the base makes returns the same full list of rental cars.
 */
package com.talnetix.amparcat.ui.utils

import android.app.Activity
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.RentalCar
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.RentalCarsData
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.base.list.external.BaseExternalListFragment

class RentalCarsFragment : BaseExternalListFragment<RentalCar>(R.string.rent_a_car) {

    companion object {
        fun openActivity(activity: Activity) {
            UserListActivity.start(activity, "rentACar")
        }
    }

    override fun buildDescriptionText(): String {
        return getString(R.string.rent_a_car_description, "AmParcat/.ro/")
    }


    /**
     * On success the callback gets the list with a null error, and the list may itself be null
     * when the response carries no data; on failure it gets a null list and the error text.
     */
    override fun loadData(offset: Int, callback: (rentalCars: List<RentalCar>?, error: String?) -> Unit) {
        ApiHelper.getApi().getRentalCars().enqueue(object : ApiCallback<BaseResponse<RentalCarsData>>() {
            override fun success(data: BaseResponse<RentalCarsData>?) {
                callback.invoke(data?.data?.rental_cars, null)
            }

            override fun failure(error: String?) {
                callback.invoke(null, error)
            }
        })
    }
}
