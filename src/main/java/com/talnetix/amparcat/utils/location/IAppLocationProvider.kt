/*
 * Contract for a location source that exposes its latest fix, notifies a listener, and can be
 * started, stopped and destroyed.
 */
package com.talnetix.amparcat.utils.location

import android.location.Location

interface IAppLocationProvider {

    interface Listener {

        fun onLocationChanged(location : Location)

    }
    val location : Location?

    fun setListener(listener : Listener)

    fun startUpdates()

    fun stopUpdates()

    fun destroy()

}
