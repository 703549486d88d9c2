package com.talnetix.amparcat.model

import com.talnetix.amparcat.ui.base.list.external.BaseExternalListItem

/** A driving school of the penalty-points list; the external list shows its image and opens its url. */
class DrivingSchool(val id: String? = null, val name: String? = null, val url: String? = null, val image_url: String? = null) : BaseExternalListItem() {
    override val baseImageUrl: String?
        get() = image_url

    override val baseUrl: String?
        get() = url
}
