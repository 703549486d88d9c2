package com.talnetix.amparcat.ui.base.list.external

import com.talnetix.amparcat.ui.base.list.BaseListItem

/**
 * List item with two optional URLs, an image and a link, both null unless a subclass overrides
 * them.
 */
open class BaseExternalListItem : BaseListItem() {
    open val baseImageUrl: String? = null
    open val baseUrl: String? = null
}
