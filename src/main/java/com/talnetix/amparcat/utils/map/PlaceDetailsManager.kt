/*
 * Loads details for a selected parking place and answers questions about its payment options.
 * loadPlaceDetails cancels any request still running, fetches details for the place and the user's
 * default car, and keeps the result only if that place is still the selection in placeManager.
 * When a load ends, or the place is null, it clears isLoadingDetails and calls the caller's
 * callback. It also answers at most one waiting getPlaceDetails caller. Changes to the loading
 * flag and to the waiting callback are pushed to the registered Listener. getFreeParking and
 * getAutoParkingOption scan the cached details.
 */
package com.talnetix.amparcat.utils.map

import android.util.Log
import com.talnetix.amparcat.model.PaymentOption
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.PlaceDetailsData
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.map.MapPlaceManager
import retrofit2.Call
import java.util.Date

class PlaceDetailsManager(val placeManager: MapPlaceManager) {


    /**
     * Called once each time a load ends, whether it succeeded, failed or had no place, but not
     * when the request was cancelled.
     */
    fun interface ILoadPaymentOptionsCallback {
        fun onLoad()
    }

    fun interface IDetailsListener {
        fun onPlaceDetailsLoaded(details: PlaceDetailsData?)
    }

    /**
     * Gets the current loading flag each time isLoadingDetails changes or a waiting
     * getPlaceDetails callback is set or cleared.
     */
    interface Listener {
        fun onPlaceDetails(loading: Boolean)
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    private var call: Call<BaseResponse<PlaceDetailsData>>? = null
    var details: PlaceDetailsData? = null
        private set

    fun clearPlaceDetails() {
        details = null
    }

    fun loadPlaceDetails(
        place: Place?,
        loadCallback: ILoadPaymentOptionsCallback
    ) {
        call?.let {
            it.cancel()
            call = null
        }
        // With no place, callers are answered at once with null, but a previously cached details
        // value is left in place.
        if (place == null) {
            loadCallback.onLoad()
            isLoadingDetails = false
            getPlaceDetailsCallback?.invoke(null)
            return
        }
        Log.d(
            TAG,
            "loadPlaceDetails placeId=${place.id}"
        )
        // Details are cleared before the request. A response that is discarded or carries no data
        // therefore leaves details null.
        details = null
        isLoadingDetails = true
        call = ApiHelper.getApi().getPlaceDetails(
            place.id,
            SessionUtils.getAppUser()!!.defaultCarNumber
        )
        call!!.enqueue(
            object : ApiCallback<BaseResponse<PlaceDetailsData>>() {
                override fun success(data: BaseResponse<PlaceDetailsData>) {
                    Log.d(
                        TAG,
                        "loadPaymentOptions placeId=${place.id} data=${data.data}"
                    )
                    // Drops the response if the selection moved to another place meanwhile. The
                    // loading state and the callbacks below still run.
                    if (placeManager.selectedPlace != null && place.id == placeManager.selectedPlace!!.id) {
                        data.data?.let { details = it }
                    } else {
                        Log.w(
                            TAG,
                            "loadPaymentOptions received details for other place"
                        )
                    }
                    call = null
                    isLoadingDetails = false
                    loadCallback.onLoad()
                    getPlaceDetailsCallback?.invoke(details)
                }

                // A request cancelled by a newer loadPlaceDetails call returns here without the
                // base handling. The newer request's state is then not reset by the old one.
                override fun onFailure(call: Call<BaseResponse<PlaceDetailsData>>, throwable: Throwable) {
                    if (call.isCanceled) {
                        return
                    }
                    super.onFailure(call, throwable)
                }

                override fun failure(error: String) {
                    Log.e(
                        TAG,
                        "loadPaymentOptions failure error=$error"
                    )
                    call = null
                    isLoadingDetails = false
                    loadCallback.onLoad()
                    getPlaceDetailsCallback?.invoke(null)
                }
            })
    }

    /**
     * Holds at most one waiting caller. Assigning it, including the self-clear inside the wrapper,
     * re-notifies the listener so shouldShowLoading consumers refresh.
     */
    private var getPlaceDetailsCallback: ((PlaceDetailsData?) -> Unit)? = null
        set(value) {
            field = value
            listener?.onPlaceDetails(isLoadingDetails)
        }

    var isLoadingDetails: Boolean = false
        private set(value) {
            field = value
            listener?.onPlaceDetails(value)
        }

    /**
     * True only while a request runs and some caller is waiting for its result.
     */
    val shouldShowLoading: Boolean
        get() = isLoadingDetails && getPlaceDetailsCallback != null

    fun getPlaceDetails(callback: IDetailsListener) {
        Log.d(
            TAG,
            "getPlaceDetails isLoadingDetails=$isLoadingDetails details=$details"
        )
        // While loading, the callback is deferred until success or failure invokes it, then it
        // clears itself. A second call during the same load replaces the first, so only the latest
        // caller is answered.
        if (isLoadingDetails) {
            getPlaceDetailsCallback =  {
                callback.onPlaceDetailsLoaded(it)
                getPlaceDetailsCallback = null
            }
        } else {
            callback.onPlaceDetailsLoaded(details)
        }
    }


    /**
     * Returns the first non-null option of type "free" whose endDate is unset or not yet past. For
     * example, an option that ended yesterday is skipped and the next one is tried.
     */
    fun getFreeParking(): PaymentOption? {
        details?.options?.let {
            for (option in it) {
                if (option == null) continue
                Log.d(
                    TAG,
                    "getFreeParking option=$option"
                )
                if ("free" != option.paymentType) continue
                if (option.endDate?.before(Date()) == true) continue
                return option
            }
        }
        return null
    }

    fun hasFreeParking(): Boolean {
        return getFreeParking() != null
    }


    fun hasAutoParking(place: Place?): Boolean {
        return getAutoParkingOption(place) != null
    }

    // picks the credit parking option with the shortest duration
    fun getAutoParkingOption(place: Place?): PaymentOption? {
        if (place == null) {
            return null
        }
        var best: PaymentOption? = null
        details?.options?.let {
            // Returns null for the whole method, not just this block, unless the user's
            // autoParking flag is true.
            if (SessionUtils.getAppUser()?.autoParking != true) {
                return null
            }
            for (option in it) {
                if ("credit" != option.paymentType) continue
                if ("parking" != option.actionType) continue
                // The <= keeps the earlier of equal durations. With credit parking options of 60,
                // 30 and 30, the first 30 wins.
                if (best != null && best!!.duration <= option.duration) continue
                best = option
            }
        }
        return best
    }

    companion object {
        const val TAG: String = "PlaceDetailsManager"
    }
}
