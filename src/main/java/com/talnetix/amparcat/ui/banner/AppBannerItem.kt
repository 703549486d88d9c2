/*
 * Wraps either a banner or a place behind one sealed type with a sort order and id; missing banner
 * values fall back to 0 and an empty string.
 */
package com.talnetix.amparcat.ui.banner

sealed interface AppBannerItem {
    data class Banner(val banner: AppBanner) : AppBannerItem {
        override val order: Int get() = banner.priority ?: 0
        override val id: String get() = banner.id ?: ""
    }

    data class Place(val place: com.talnetix.amparcat.model.Place, val priority: Int = 0) : AppBannerItem {
        override val order: Int get() = priority
        /**
         * The prefix keeps place ids apart from banner ids.
         */
        override val id: String get() = "place_${place.id}"
    }

    val order: Int

    val id: String
}
