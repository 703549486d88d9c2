/*
 * Kotlin wrapper around FindMe.now that folds its listener into one callback.
 */
package com.talnetix.amparcat.utils

import android.content.Context
import android.location.Location

fun now(context: Context?, timeout: Int, defaultToLast: Boolean,
            fakeTimeout: Boolean = false,
            callback: (Location?) -> Unit): FindMe {
        return FindMe.now(context, timeout, defaultToLast, fakeTimeout, object :
            FindMe.FindMeListener {
            override fun foundLocation(provider: String?, location: Location?) {
                callback(location)
            }

            // No location is reported as null.
            override fun couldntFindLocation() {
                callback(null)
            }
        })
    }
