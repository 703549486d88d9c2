/*
 * Fixes BaseResponse's type parameter to PartnerCampaignsData for campaign lists.
 */
package com.talnetix.amparcat.model

import com.talnetix.amparcat.model.responses.BaseResponse

class PartnerCampaignsResponse: BaseResponse<PartnerCampaignsData>()
