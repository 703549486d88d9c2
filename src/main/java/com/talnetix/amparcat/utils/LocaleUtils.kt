/*
 * Works out which country the device is in and whether it lies in the "RO" region, keeping the
 * answer in shared companion state. startLocation asks now() for a fresh fix, falls back to a
 * recent last-known one, and hands the result to handleLocationResult. That method updates the
 * stored country through updateLocation and also runs a separate lookup whose result goes to the
 * caller's callback. Each lookup tests the point against an encoded polygon, then the platform
 * Geocoder, then the Google Maps reverse geocoding endpoint, stopping at the first step that
 * settles the country. getDetectedCountry reads the stored country and can fall back to SIM,
 * network and locale countries.
 */
package com.talnetix.amparcat.utils

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.util.Log
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.talnetix.amparcat.model.events.RegionChangedEvent
import com.talnetix.amparcat.model.responses.GeocodingResponse
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.loto.LotoCanOpenData
import com.talnetix.amparcat.ui.loto.LotoCanOpenResult
import com.talnetix.amparcat.utils.appConfig.AppConfigManager
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LocaleUtils {

    companion object {

        private const val TAG = "LocaleUtils"
        /**
         * Encoded polygon string decoded by MapUtils.decodePolylines in locationInPolygon; a point
         * inside it is reported as country "RO" without any geocoding.
         */
        private const val RO_POLYGON = "irwhGklinDyn}AnczH`}{AfbkIsySntzPw~qNjkeOmsq@ombFcvjGkusEi`uAmmbF`lu@_`rImaoAi}|JnxeHkdpGrg_Hi`]qa`@}sxJ"

        /**
         * Set to every fix that passes the null, busy and distance checks in the gated
         * reverseCountryCode, even if no country is resolved for it.
         */
        var location: Location? = null; private set
        /**
         * Reset to null at the start of each Geocoder lookup and filled from the listener error or
         * the caught exception's message.
         */
        var geoCoderError: String? = null; private set
        /**
         * Only written with a non-null resolved code, so a failed lookup keeps the previous
         * country rather than clearing it.
         */
        var locationCountry: String? = null; private set
        /**
         * The fix whose lookup last produced a country; used as the anchor for the 50 m distance
         * check.
         */
        private var prevLocation: Location? = null
        /**
         * Set before a gated lookup starts and cleared in its callback, so a second gated call
         * arriving meanwhile is rejected with "Already geo-reversing".
         */
        private var georeversing = false

        /**
         * Returns the country detected from the location. When [locationOnly] is false,
         * falls back to the SIM, network and locale countries before [defaultCountryIsoCode].
         */
        fun getDetectedCountry(context: Context, locationOnly: Boolean = true, defaultCountryIsoCode: String = "us"): String {
                // With locationOnly true only the reverse-geocoded country counts, so before any
                // lookup has stored one this returns defaultCountryIsoCode, e.g. "us".
                return if(locationOnly) {
                    detectLocationCountry() ?: defaultCountryIsoCode
                } else {
                    // Each step falls through on null; the SIM, network and locale steps give null
                    // for an empty code (no SIM, no network, a locale without a country). SIM and
                    // network codes are lowercase (eg "us"), while Locale.country is uppercase.
                    detectLocationCountry() ?:
                        detectSIMCountry(context) ?:
                        detectNetworkCountry(context) ?:
                        detectLocaleCountry(context) ?: defaultCountryIsoCode
                }
        }

        /**
         * SIM CARD COUNTRY
         * Country code of the operator of the SIM card (eg, "us").
         */
        private fun detectSIMCountry(context: Context): String? {
            return try {
                val telephonyManager = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
                Log.d(TAG, "detectSIMCountry: " + telephonyManager.simCountryIso)
                // ifEmpty turns the empty string returned when no SIM country is known into null
                // so the elvis chain moves on.
                telephonyManager.simCountryIso.ifEmpty { null }
            } catch (e: Exception) {
                e.printStackTrace()
                null

            }
        }


        /**
         * Country code of the current network provider.
         */
        private fun detectNetworkCountry(context: Context): String? {
            return try {
                val telephonyManager = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
                Log.d(TAG, "detectNetworkCountry: " + telephonyManager.networkCountryIso)
                telephonyManager.networkCountryIso.ifEmpty { null }
            } catch (e: Exception) {
                e.printStackTrace()
                null

            }
        }

        private fun detectLocaleCountry(context: Context): String? {
           return try {
                // Only the first entry of the configuration's locale list is consulted.
                val locale = context.resources.configuration.locales[0]
                Log.d(TAG, "detectLocaleCountry: " + locale.country)
                locale.country.ifEmpty { null }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

        }


        /**
         * Reads the cached value only; it never starts a lookup.
         */
        private fun detectLocationCountry(): String? {
            Log.d(TAG, "detectLocationCountry: $locationCountry")
            return locationCountry
        }


        /**
         * A null context is answered at once with NotAvailableInRegion and an error text instead
         * of a lookup.
         */
        fun startLocation(context: Context?, callback: ((LotoCanOpenData) -> Unit)? = null) {
            if(context == null) {
                callback?.invoke(LotoCanOpenData(LotoCanOpenResult.NotAvailableInRegion, error = "no context provided"))
                return
            }

            // First tries for a fresh fix with a 10000 ms timeout and no fallback to the last
            // known location.
            now(context, timeout = 10000, defaultToLast = false, false) { foundLocation ->
                Log.d(TAG, "startLocation fresh onLocationReceived $foundLocation")

                if(foundLocation != null) {
                    handleLocationResult(context, foundLocation, callback)
                    return@now
                }

                // fall back to the last known location if it is recent enough
                now(context, timeout = 1000, defaultToLast = true) { lastKnown ->
                    Log.d(TAG, "startLocation lastKnown onLocationReceived $lastKnown")

                    // The last-known fallback is used only when it is at most ten minutes old: 10
                    // * 60 * 1000 = 600000 ms, so a fix with time 599000 ms in the past qualifies
                    // and one 601000 ms old does not.
                    if(lastKnown != null) {
                        val elapsedTime = System.currentTimeMillis() - lastKnown.time
                        if(elapsedTime <= 10 * 60 * 1000) {
                            handleLocationResult(context, lastKnown, callback)
                            return@now
                        }
                    }

                    // Neither a fresh nor a recent enough fix exists; the null path still reaches
                    // the callback with an error.
                    handleLocationResult(context, null, callback)
                }
            }
        }

        internal fun handleLocationResult(context: Context, foundLocation: Location?, callback: ((LotoCanOpenData) -> Unit)? = null) {
            updateLocation(context, foundLocation)
            // This four-argument call bypasses the busy and distance checks, so the caller always
            // gets a lookup result even when the gated update in updateLocation was skipped.
            reverseCountryCode(context, foundLocation, "RO") { lotoData ->
                callback?.invoke(lotoData)
            }
        }


        fun updateLocation(context: Context?, newLocation: Location?, callback: ((LotoCanOpenData) -> Unit)? = null) {
            // With a null context the callback is never invoked.
            context ?: return

            reverseCountryCode(context, newLocation, callback)
        }



        private fun reverseCountryCode(context: Context, newLocation: Location?, callback: ((LotoCanOpenData) -> Unit)?) {
            // Default answer for every early exit below; only the lookup callback can replace it.
            val lotoOpenData = LotoCanOpenData(LotoCanOpenResult.NotAvailableInRegion)

            if(newLocation == null) {
                Log.w(TAG, "reverseCountryCode received null location")
                lotoOpenData.error = "reverseCountryCode received null location"
                callback?.invoke(lotoOpenData)
                return
            }

            if(georeversing) {
                Log.w(TAG, "reverseCountryCode already georeversing")
                lotoOpenData.error = "Already geo-reversing"
                callback?.invoke(lotoOpenData)
                return
            }

            // Distance gating applies only once a country has been resolved; distanceTo measures
            // in metres, so a fix 30 m from prevLocation returns "not enough distance" without a
            // lookup.
            if(prevLocation != null && locationCountry != null) {
                val diff = prevLocation!!.distanceTo(newLocation)
                if(diff < 50f) {
                    Log.w(TAG, "reverseCountryCode not enough distance $diff")
                    lotoOpenData.error = "not enough distance"
                    callback?.invoke(lotoOpenData)
                    return
                }
            }

            //store last location anyway
            location = newLocation

            // The flag is cleared inside the lookup callback, so it stays set if that callback is
            // never reached.
            georeversing = true
            reverseCountryCode(context, newLocation, "RO") {
                Log.i(TAG, "reverseCountryCode received ${it.countryCode}")
                georeversing = false
                // A null code leaves locationCountry and prevLocation unchanged, so the next fix
                // is compared against the last fix that did resolve.
                it.countryCode?.let { gCode ->
                    val prevCountry = locationCountry
                    locationCountry = gCode

                    prevLocation = newLocation

                    // RegionChangedEvent is posted only on an actual change, e.g. null to "RO" or
                    // "RO" to "DE", and always from the main looper because geocoding callbacks
                    // may arrive on other threads.
                    if(locationCountry != prevCountry) {
                        Handler(Looper.getMainLooper()).post {
                            BusHelper.getBus().post(RegionChangedEvent())
                        }
                    }
                }

                callback?.invoke(it)
            }
        }

        private fun reverseCountryCode(context: Context, location: Location?, preferredCountryCode: String? = "RO", callback: ((LotoCanOpenData) -> Unit)) {
            // A polygon hit returns Available with source "polygon"; the other steps build their
            // data with NotAvailableInRegion and only change countryCode or error.
            if(locationInPolygon(location, RO_POLYGON)) {
                Log.d(TAG, "reverseCountryCode matched in polygon")
                return callback(LotoCanOpenData(LotoCanOpenResult.Available, location, "RO", "polygon"))
            }

            reverseCountryCodeWithGeocoder(context, location)  { data ->
                Log.d(TAG, "reverseCountryCode withGeocoder result: $data")

                // With preferredCountryCode "RO", a geocoder answer of "RO" ends the search, while
                // "DE", null or an error all fall through to Google Maps; with null, any non-null
                // geocoder code ends it.
                when {
                    preferredCountryCode != null && data.countryCode == preferredCountryCode -> {
                        Log.d(TAG, "reverseCountryCode withGeocoder matched preferred")
                        return@reverseCountryCodeWithGeocoder callback(data)
                    }

                    preferredCountryCode == null && data.countryCode != null -> {
                        Log.d(TAG, "reverseCountryCode withGeocoder found region ${data.countryCode}")
                        return@reverseCountryCodeWithGeocoder callback(data)
                    }

                    else -> {
                        Log.d(TAG, "reverseCountryCode keep searching with google maps")
                        reverseCountryCodeWithGoogleMaps(context, location, preferredCountryCode, callback)
                    }
                }
            }
        }

        /**
         * Always answers through the callback exactly once, whether the Geocoder succeeds, reports
         * an error or throws.
         */
        private fun reverseCountryCodeWithGeocoder(context: Context, location: Location?, callback: ((LotoCanOpenData) -> Unit)) {
            geoCoderError = null
            val lotoCanOpenData = LotoCanOpenData(LotoCanOpenResult.NotAvailableInRegion, location, null, "geocoder")
            try {
                val geocoder = Geocoder(context, Locale.getDefault())

                if(location == null) {
                    lotoCanOpenData.error = "no location provided"
                    return callback(lotoCanOpenData)
                }

                // API 33 added the listener-based getFromLocation, which delivers results
                // asynchronously; older versions use the blocking call, which then runs on the
                // caller's thread.
                if(Build.VERSION.SDK_INT >= 33) {
                    geocoder.getFromLocation(location.latitude, location.longitude, 1, object : Geocoder.GeocodeListener {
                        override fun onGeocode(result: MutableList<Address>) {
                            val fromLocation = result.firstOrNull()
                            // Only the first address is used; an empty result list yields a null
                            // countryCode with no error, which the caller treats as "keep
                            // searching".
                            lotoCanOpenData.countryCode = fromLocation?.countryCode
                            callback(lotoCanOpenData)
                        }

                        override fun onError(errorMessage: String?) {
                            geoCoderError = errorMessage
                            lotoCanOpenData.error = errorMessage
                            callback(lotoCanOpenData)
                        }
                    })
                } else {
                    @Suppress("DEPRECATION")
                    lotoCanOpenData.countryCode = geocoder.getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()?.countryCode
                    callback(lotoCanOpenData)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                geoCoderError = e.localizedMessage
                lotoCanOpenData.error = e.message
                return callback(lotoCanOpenData)
            }
        }

        /**
         * Never sets a country without a successful HTTP response; missing location, missing API
         * key, a non-2xx status and network failure each set an error text instead.
         */
        internal fun reverseCountryCodeWithGoogleMaps(context: Context, location: Location?, preferredCountryCode: String? = null, callback: ((LotoCanOpenData) -> Unit)) {
            val lotoCanOpenData = LotoCanOpenData(LotoCanOpenResult.NotAvailableInRegion, location, null, "googleMapsApi")

            if(location == null) {
                lotoCanOpenData.error = "no location provided"
                return callback(lotoCanOpenData)
            }

            // The key comes from the app config; without it the lookup ends immediately with "no
            // google maps api key".
            val googleMapsApiKey = AppConfigManager.getConfig(context)?.googleMaps?.android?.apiKey ?: run {
                lotoCanOpenData.error = "no google maps api key"
                return callback(lotoCanOpenData)
            }

            // The latlng parameter is "latitude,longitude" formatted from the two doubles, e.g.
            // "44.43,26.1".
            ApiHelper.getApi().reverseGeocode("${location.latitude},${location.longitude}", googleMapsApiKey).enqueue(object: Callback<GeocodingResponse> {
                override fun onResponse(call: Call<GeocodingResponse>, response: Response<GeocodingResponse>) {
                    if(response.isSuccessful) {
                        // With a preferred code the answer is a yes/no test: hasCountry decides
                        // whether countryCode becomes that code or null, so no other country is
                        // ever reported here.
                        if(preferredCountryCode != null) {
                            if(response.body()?.hasCountry(preferredCountryCode) == true) {
                                lotoCanOpenData.countryCode = preferredCountryCode
                            } else {
                                lotoCanOpenData.countryCode = null
                            }
                        } else {
                            // Without a preferred code, address components of all results are
                            // flattened and the short_name of the first component typed "country"
                            // is taken; no match or an empty body gives null without an error.
                            lotoCanOpenData.countryCode = response.body()?.results?.flatMap {
                                it.address_components
                            }?.firstOrNull {
                                it.types.contains("country")
                            }?.short_name
                        }
                    } else {
                        // A non-2xx status leaves countryCode null and records only a generic
                        // message.
                        lotoCanOpenData.error = "google response failure"
                    }

                    return callback(lotoCanOpenData)
                }

                override fun onFailure(call: Call<GeocodingResponse>, t: Throwable) {
                    t.printStackTrace()
                    lotoCanOpenData.error = t.message
                    return callback(lotoCanOpenData)
                }

            })
        }


        /**
         * A null location is treated as outside the polygon, so lookups for it go straight to the
         * Geocoder path.
         */
        private fun locationInPolygon(location: Location?, encodedPolygon: String): Boolean {
            location ?: return false

            // The polygon string is decoded again on every call; nothing is cached.
            val polygonPoints = MapUtils.decodePolylines(encodedPolygon)

            // Passing false makes PolyUtil treat polygon edges as rhumb lines rather than
            // geodesics.
            if(PolyUtil.containsLocation(LatLng(location.latitude, location.longitude), polygonPoints, false)) {
                return true
            }

            return false
        }
    }
}
