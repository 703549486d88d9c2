/*
 * Holds one rental car entry and hands its url and image_url to the external-list base class
 * through the baseUrl and baseImageUrl overrides.
 */
package com.talnetix.amparcat.model

import com.talnetix.amparcat.ui.base.list.external.BaseExternalListItem

data class RentalCar(val id: String = "",
                     val url: String? = null,
                     val image_url: String? = null) : BaseExternalListItem() {

    override val baseImageUrl: String?
        get() = image_url

    override val baseUrl: String?
        get() = url

    /**
     * baseImageUrl is written out by hand because a data class toString only lists constructor
     * properties.
     */
    override fun toString(): String {
        return "RentalCar(id=$id, url=$url, image_url=$image_url, baseImageUrl=$baseImageUrl)"
    }
}
