/*
 * Reports banner impressions and opens to the API as fire-and-forget calls whose callback ignores
 * the result; banners without an id are skipped.
 */
package com.talnetix.amparcat.ui.banner

import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.sync.ApiHelper

object AppBannerStatsManager {

    // Banner ids already reported as seen, so each is sent only once
    private var seenIds = HashMap<String, Boolean>()

    fun seen(banner: AppBanner) {
        val id = banner.id ?: return
        if (seenIds[id] == true) return
        seenIds[id] = true
        ApiHelper.getApi().seenBanner(id)
            .enqueue(ApiCallbackKt({ _, _, _, _ -> }, false))
    }

    fun opened(banner: AppBanner) {
        val id = banner.id ?: return
        // Unlike seen, opens are not deduplicated, so each press sends a request.
        ApiHelper.getApi().openedBanner(id)
            .enqueue(ApiCallbackKt({ _, _, _, _ -> }, false))
    }
}
