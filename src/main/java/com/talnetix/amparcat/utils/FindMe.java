/*
 * Requests one device location and reports it to a callback, either as a fix or as a failure. A
 * call to now first checks for fine or coarse location permission. It can then answer at once from
 * the last known GPS location, then the network one. Otherwise it starts a timeout timer and
 * listens to both providers. The timer field marks a pending request: the first fix or the timeout
 * clears it, removes both listeners and reports, and the other path then finds it null and stays
 * silent.
 */
package com.talnetix.amparcat.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.util.Timer;
import java.util.TimerTask;

public class FindMe {

    private LocationManager locationManager;
    private FindMeListener listener;
    /**
     * Delay in milliseconds passed to Timer.schedule; with 10000, failure is reported ten seconds
     * after now if no fix has arrived by then.
     */
    private int timeoutMS;
    private boolean getLastKnownLocation;
    private boolean fakeTimeout;
    /**
     * Non-null only while a request is pending; now, cancel and the fix handler all read it as
     * that flag.
     */
    private Timer timer;

    public interface FindMeListener {
        void foundLocation(String provider, Location location);

        void couldntFindLocation();
    }

    /**
     * Passes fakeTimeout as false, so real provider updates are reported.
     */
    public static FindMe now(Context context, int timeoutMS, boolean getLastKnownLocation, FindMeListener listener) {
        return now(context, timeoutMS, getLastKnownLocation, false, listener);
    }

    public static FindMe now(Context context, int timeoutMS, boolean getLastKnownLocation, boolean fakeTimeout, FindMeListener listener) {
        FindMe findMe = new FindMe(context, timeoutMS, getLastKnownLocation, fakeTimeout, listener);
        // The request starts before this returns, so the listener may already have been called by
        // then when permission is missing or a last known location exists.
        findMe.now(context);
        return findMe;
    }

    public FindMe(Context context, int timeoutMS, boolean getLastKnownLocation, boolean fakeTimeout, FindMeListener listener) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.listener = listener;
        this.timeoutMS = timeoutMS;
        this.fakeTimeout = fakeTimeout;
        this.getLastKnownLocation = getLastKnownLocation;
    }


    public void now(Context context) {
        // One of the two permissions is enough; with neither, failure is reported at once and no
        // timer or listener is set up.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (listener != null) {
                listener.couldntFindLocation();
            }
            return;
        }
        // While a request is pending, further calls return without reporting anything, so the
        // caller hears only about the first request.
        if (timer != null) {
            return;
        }

        // GPS is checked before network, so a stored GPS location is returned even when a network
        // one exists.
        if (getLastKnownLocation) {
            Location lastLocation = null;

            if (hasProvider(LocationManager.GPS_PROVIDER)) {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (lastLocation != null) {
                listener.foundLocation(LocationManager.GPS_PROVIDER, lastLocation);
                return;
            }

            if (hasProvider(LocationManager.NETWORK_PROVIDER)) {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (lastLocation != null) {
                listener.foundLocation(LocationManager.NETWORK_PROVIDER, lastLocation);
                return;
            }
        }

        // The handler moves the timeout from the Timer's background thread onto the main looper,
        // where the timer check, cancel and failure report run.
        Handler handler = new Handler(Looper.getMainLooper());
        timer = new Timer();
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.d("FindMe", "Timeout");
                    handler.post(() -> {
                        // A fix that came first has ended the request (timer null): nothing more
                        // is reported. Updates are removed before the failure is reported.
                        if (timer == null) {
                            return;
                        }
                        FindMe.this.cancel();
                        if (listener != null) {
                            listener.couldntFindLocation();
                        }
                    });
                }
            }, timeoutMS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Zero minimum time and distance ask for every update; whichever provider delivers a fix
        // first supplies the result.
        if (hasProvider(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetworkProvider);
        }
        if (hasProvider(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGPSProvider);
        }
    }

    /**
     * getAllProviders lists known providers whether enabled or not, so a disabled provider still
     * counts here.
     */
    private boolean hasProvider(String provider) {
        return locationManager.getAllProviders().contains(provider);
    }

    /**
     * Both providers' listeners are removed here. Only a pending request (timer non-null) takes a
     * fix, so a later fix from the other provider reports no second result, and the listener stays
     * for the next call of now.
     */
    private void onLocationChanged(LocationListener listener, String provider, Location location) {
        if (location != null && this.timer != null) {
            this.timer.cancel();
            this.timer = null;

            locationManager.removeUpdates(locationListenerGPSProvider);
            locationManager.removeUpdates(locationListenerNetworkProvider);
            if (this.listener != null) {
                this.listener.foundLocation(provider, location);
            }
        }
    }

    /**
     * Only logged; a disabled provider's registration stays in place until the fix or the timeout
     * removes it.
     */
    private void onProviderDisabled(String provider) {
        Log.d("FindMe", "Provider disabled - " + provider);
    }

    private void onProviderEnabled(String provider) {
        Log.d("FindMe", "Provider enabled - " + provider);
    }

    /**
     * Both listener fields differ only in the provider name they pass on, which is reported with
     * the fix.
     */
    final LocationListener locationListenerNetworkProvider = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // with fakeTimeout set, updates are ignored so the request ends in a timeout
            if (!fakeTimeout) {
                FindMe.this.onLocationChanged(this, LocationManager.NETWORK_PROVIDER, location);
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String s) {
            FindMe.this.onProviderEnabled(s);
        }

        @Override
        public void onProviderDisabled(String s) {
            FindMe.this.onProviderDisabled(s);
        }
    };

    final LocationListener locationListenerGPSProvider = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // with fakeTimeout set, updates are ignored so the request ends in a timeout
            if (!fakeTimeout) {
                FindMe.this.onLocationChanged(this, LocationManager.GPS_PROVIDER, location);
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String s) {
            FindMe.this.onProviderEnabled(s);
        }

        @Override
        public void onProviderDisabled(String s) {
            FindMe.this.onProviderDisabled(s);
        }
    };


    /**
     * Does nothing when no request is pending; otherwise it stops the timer and removes both
     * listeners without calling the listener, so a request that is cancelled reports neither
     * result.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            locationManager.removeUpdates(locationListenerGPSProvider);
            locationManager.removeUpdates(locationListenerNetworkProvider);
        }
    }
}
