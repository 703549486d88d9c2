/*
 * Pairs a what's-new id with its url, and Gson fills them from the JSON keys whats_new_id and url.
 */
package com.talnetix.amparcat.model

import com.google.gson.annotations.SerializedName

class NewContent(@SerializedName("whats_new_id")
                 val id: String,
                 @SerializedName("url")
                 val url: String) {

    override fun toString(): String {
        return "NewContent(id='$id', url='$url')"
    }
}
