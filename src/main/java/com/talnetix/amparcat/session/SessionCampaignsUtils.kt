/*
 * Keeps an in-memory list of partner campaigns from the API and answers, by slug, whether the user
 * is registered to one. Every replacement of the list, by load() or reset(), posts a
 * CampaignsUpdateEvent on the bus. register() submits a code and, on success, reloads campaigns
 * and the rewards count before calling back.
 */
package com.talnetix.amparcat.session

import android.content.Context
import android.util.Log
import com.talnetix.amparcat.model.PartnerCampaign
import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.utils.BusHelper
import com.talnetix.amparcat.utils.appConfig.AppConfigManager

class SessionCampaignsUtils {

    companion object {

        const val UserStatusRegistered = "registered"
        const val UserStatusUnregistered = "unregistered"

        private const val CampaignSlugVodafone = "vodafone"

        fun getVodafoneCampaign(): PartnerCampaign {
            val campaignSlug =
                AppConfigManager.getConfig()?.vodafone?.campaignSlug ?: CampaignSlugVodafone
            return PartnerCampaign(
                "",
                "Vodafone",
                campaignSlug
            )
        }
    }

    class CampaignsUpdateEvent

    private var campaigns = listOf<PartnerCampaign>()

    private fun setCampaigns(value: List<PartnerCampaign>) {
        campaigns = value
        BusHelper.getBus().post(CampaignsUpdateEvent())
    }

    fun load() {
        Log.d("SessionCampaignsUtils", "load campaigns")
        val call = ApiHelper.getApi().getPartnerCampaigns()

        call.enqueue(
            ApiCallbackKt({ success, response, message, error ->
                Log.d("SessionCampaignsUtils", "response: $response")
                // A failed call or a missing payload yields an empty list, so an error clears
                // previously loaded campaigns and still posts the event.
                val data = response?.data?.campaigns ?: listOf()
                setCampaigns(data)
            }, false)
        )
    }

    fun isRegistered(campaignSlug: String): Boolean {
        Log.d("SessionCampaignsUtils", "isRegistered campaigns: ${campaigns.joinToString(", ")}")
        val campaign = campaigns.find { it.slug == campaignSlug }
        Log.d("SessionCampaignsUtils", "isRegistered found campaign $campaign")
        // False when no campaign matches or its status differs from "registered"; with duplicate
        // slugs the first match decides.
        return campaign?.user_status == UserStatusRegistered
    }

    fun register(
        context: Context,
        campaignSlug: String,
        code: String,
        callback: (Boolean, String?) -> Unit
    ) {
        val call = ApiHelper.getApi().registerToCampaign(campaignSlug, code)
        call.enqueue(ApiCallbackKt({ success, response, message, error ->
            Log.d("SessionCampaignsUtils", "response: $response")

            if (success) {
                // Reloading is asynchronous, so the callback below can run before isRegistered
                // sees the new status.
                load()

                SessionUtils.rewards.loadCount()
            }

            callback(success, message)
        }, false))
    }

    fun reset() {
        setCampaigns(listOf())
    }
}
