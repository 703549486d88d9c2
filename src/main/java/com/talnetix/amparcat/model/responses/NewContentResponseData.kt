/*
 * Holds the nullable "items" list of new content entries.
 */
package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.model.NewContent

class NewContentResponseData(
        @SerializedName("items")
        val items : List<NewContent>? = null
) : BaseData() {

    /**
     * Returns the first item, or null when the list is null or empty; with two items it yields
     * items[0] and ignores the second.
     */
    val item : NewContent?
        get() {
            return if (items != null && items.isNotEmpty()) {
                items[0]
            } else {
                null
            }
        }

    override fun toString(): String {
        return "NewContentResponseData(items=$items)"
    }
}
