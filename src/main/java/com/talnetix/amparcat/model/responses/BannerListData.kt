/*
 * Carries an optional list of banners, null when the response has none.
 */
package com.talnetix.amparcat.model.responses

import com.talnetix.amparcat.ui.banner.AppBanner

class BannerListData(val banners: List<AppBanner>? = null) : BaseData()
