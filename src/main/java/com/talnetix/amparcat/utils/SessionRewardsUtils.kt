/*
 * Keeps counts of the user's active ("pending") and claimed rewards, each read as the total of a
 * one-item request to the rewards API. loadCount asks for the pending count first and the claimed
 * count only after it answers, then posts RewardsUpdatedEvent and calls back. claimReward and
 * useReward call the API, reload the app user and then reload the counts before calling back.
 * loadCountExpecting also keeps a short list of active rewards and re-asks through a Handler until
 * the active count grows.
 */
package com.talnetix.amparcat.utils

import android.location.Location
import android.os.Handler

import com.talnetix.amparcat.model.Reward
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.events.NewRewardReceivedEvent
import com.talnetix.amparcat.model.events.RewardsUpdatedEvent
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.RewardsResponseData
import com.talnetix.amparcat.model.responses.UseRewardResponseData
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper

class SessionRewardsUtils {

    companion object {
        private const val TAG = "SessionRewardsUtils"
    }

    /**
     * The JVM getter is renamed to activeCountValue so it does not clash with the explicit
     * getActiveCount below, which compiles to the same JVM name.
     */
    @get:JvmName("activeCountValue")
    var activeCount = 0
        private set

    // Function form of activeCount, as Java and Kotlin callers both use it.
    fun getActiveCount() = activeCount

    var claimedCount = 0
        private set

    /** The active rewards last loaded by loadCountExpecting, as the server lists them. */
    var knownActive: List<Reward> = emptyList()
        private set


    /**
     * Zeroes both counts without posting RewardsUpdatedEvent, so listeners see the zeros only once
     * they read the counts again.
     */
    fun reset() {
        activeCount = 0
        claimedCount = 0
    }

    /**
     * The new-reward event is posted before the counts reload, so listeners hear of it before the
     * RewardsUpdatedEvent that loadCount posts.
     */
    fun onNewRewardsReceived() {
        BusHelper.getBus().post(NewRewardReceivedEvent())
        loadCount()
    }

    /**
     * A failed request counts as 0, so the event and the callback fire once both requests have
     * answered, even if both fail.
     */
    fun loadCount(callback: ((Int, Int) -> Unit)? = null) {
        loadRewardsCount("pending") {
            activeCount = it
            loadRewardsCount("claimed") {
                claimedCount = it
                BusHelper.getBus().post(RewardsUpdatedEvent())
                callback?.invoke(activeCount, claimedCount)
            }
        }
    }

    /**
     * The callback gets (message, null) once the counts have reloaded, or (null, error) on
     * failure, in which case the counts are not reloaded.
     */
    fun claimReward(rewardId: String, callback: ((String?, String?) -> Unit)? = null) {
        ApiHelper.getApi().claimReward(rewardId).enqueue(object : ApiCallback<BaseResponse<RewardsResponseData>>() {
            override fun success(data: BaseResponse<RewardsResponseData>?) {
                val message = data?.data?.message
                SessionUtils.loadAppUser()
                loadCount { activeCount, claimedCount ->
                    callback?.invoke(message, null)
                }
            }

            override fun failure(error: String?) {
                super.failure(error)
                callback?.invoke(null, error)
            }
        })
    }

    fun useReward(rewardId: String, location: Location?, callback: ((UseRewardResponseData?, String?) -> Unit)? = null) {
        var lat = location?.latitude
        var lng = location?.longitude
        // With no location, or a location missing a coordinate, 0.0 is sent in its place.
        if(lat == null) {
            lat = 0.0
        }
        if(lng == null) {
            lng = 0.0
        }
        ApiHelper.getApi().useReward(rewardId, lat, lng).enqueue(object : ApiCallback<BaseResponse<UseRewardResponseData>>() {
            override fun success(data: BaseResponse<UseRewardResponseData>?) {
                SessionUtils.loadAppUser()
                loadCount { activeCount, claimedCount ->
                    callback?.invoke(data?.data, null)
                }
            }

            override fun failure(error: String?) {
                super.failure(error)
                callback?.invoke(null, error)
            }
        })
    }

    /**
     * After an action that may grant a reward (a parking, a payment): loads the active rewards and the counts; while
     * the active count has not grown, asks again through the handler, every 3 s, up to [attempts] times in all.
     */
    fun loadCountExpecting(handler: Handler?, attempts: Int = 3) {
        // Each retry calls loadCountExpecting again, so the baseline is re-read from the count the
        // previous round stored. With attempts = 3 and a count that stays at 2, rounds run at 0 s,
        // about 3 s and about 6 s; the third stops because attempts is 1. A null handler means no
        // retry.
        val before = activeCount
        // Whether the active rewards load or fail, the counts are loaded, and asked again while they have not grown.
        fun loadCountThenRetry() = loadCount { active, _ ->
            if (active <= before && attempts > 1) {
                handler?.postDelayed({ loadCountExpecting(handler, attempts - 1) }, 3000)
            }
        }
        // Same request shape as loadRewardsCount, but with 10 where that passes 1, so knownActive
        // holds the listed rewards instead of only their total.
        ApiHelper.getApi().getRewards("pending", 0, 10, null, 0.0, 0.0).enqueue(object : ApiCallback<BaseResponse<RewardsResponseData>>() {
            override fun success(data: BaseResponse<RewardsResponseData>?) {
                // With no data in the response, the list is emptied rather than kept.
                knownActive = data?.data?.rewards ?: emptyList()
                loadCountThenRetry()
            }

            override fun failure(error: String?) {
                super.failure(error)
                loadCountThenRetry()
            }
        })
    }

    /**
     * Only the total of the response is read; missing data gives 0, and so does a failure.
     */
    private fun loadRewardsCount(type: String, callback: ((Int) -> Unit)? = null) {
        ApiHelper.getApi().getRewards(type, 0, 1, null, 0.0, 0.0).enqueue(object : ApiCallback<BaseResponse<RewardsResponseData>>() {
            override fun success(data: BaseResponse<RewardsResponseData>?) {
                val count = data?.data?.total ?: 0
                callback?.invoke(count)
            }

            override fun failure(error: String?) {
                super.failure(error)
                callback?.invoke(0)
            }
        })
    }
}
