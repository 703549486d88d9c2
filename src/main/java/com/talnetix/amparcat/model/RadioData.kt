/*
 * Holds an option that shows a string-resource title when one is set, otherwise its id, or an
 * empty string.
 */
package com.talnetix.amparcat.model

import android.content.Context

class RadioData(val id: String? = null, val titleResId: Int? = null) {

    fun getTitle(context: Context): String {
        return if(titleResId != null) {
            context.getString(titleResId)
        } else {
            id ?: ""
        }
    }
}
