/*
 * Wraps an optional list of campaigns as a BaseData subtype.
 */
package com.talnetix.amparcat.model

import com.talnetix.amparcat.model.responses.BaseData

data class PartnerCampaignsData(
        val campaigns: List<PartnerCampaign>? = null
) : BaseData()
