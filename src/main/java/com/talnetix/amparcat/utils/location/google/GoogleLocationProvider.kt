package com.talnetix.amparcat.utils.location.google

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.talnetix.amparcat.utils.location.IAppLocationProvider
import com.talnetix.amparcat.utils.location.LocationUtils

/**
 * Location updates every [interval] ms (at most every [fastestInterval] ms) from the device's location service,
 * with the latest fix in [location]. [priority] 100 asks for GPS precision, other values for network precision.
 */
@SuppressLint("MissingPermission")
open class GoogleLocationProvider @JvmOverloads constructor(
        context: Context?,
        private val interval: Long = 10000L,
        private val fastestInterval: Long = 5000L,
        private val priority: Int = 100
) : IAppLocationProvider, LocationListener {

    private val context = context?.applicationContext
    private val manager = this.context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    private var listener: IAppLocationProvider.Listener? = null
    private var lastUpdate = 0L

    override var location: Location? = null
        protected set

    override fun setListener(listener: IAppLocationProvider.Listener) {
        this.listener = listener
    }

    override fun startUpdates() {
        val manager = manager ?: return
        if (!LocationUtils.hasPermissions(context)) return
        val providers = if (priority == 100) listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER) else listOf(LocationManager.NETWORK_PROVIDER)
        for (provider in providers.filter { manager.allProviders.contains(it) }) {
            // Delivered later on the main looper, as the location service answers, not while the caller starts.
            manager.getLastKnownLocation(provider)?.let { last -> Handler(Looper.getMainLooper()).post { if (location == null) onLocationChanged(last) } }
            manager.requestLocationUpdates(provider, interval, 0f, this, Looper.getMainLooper())
        }
    }

    override fun stopUpdates() {
        manager?.removeUpdates(this)
    }

    override fun destroy() {
        stopUpdates()
        listener = null
    }

    override fun onLocationChanged(location: Location) {
        val now = System.currentTimeMillis()
        if (this.location != null && now - lastUpdate < fastestInterval) return
        lastUpdate = now
        this.location = location
        listener?.onLocationChanged(location)
    }
}
