/*
 * Wraps a Play Services GoogleApiClient to get fused location updates, caching the latest fix and
 * passing each one to one optional listener. startUpdates connects the client; onConnected takes
 * the last known location and requests updates every 2000 ms at balanced power accuracy;
 * onLocationChanged stores and forwards each fix. stopUpdates removes the updates and disconnects,
 * and mIsStopped, set by stopUpdates and onConnectionFailed, makes a connection that completes
 * after a stop undo itself. Without Play Services no client is built, startUpdates and stopUpdates
 * do nothing, and getLocation stays null.
 */
package com.talnetix.amparcat.utils;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class LocationProvider implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    private Location mLocation;
    /**
     * onConnected checks this because connect is asynchronous and a stop may arrive before the
     * connection completes.
     */
    private boolean mIsStopped;
    private LocationListener mLocationListener;

    /**
     * Decided once at construction; when false, the client and the request stay null.
     */
    private boolean mHasPlayServices;

    public LocationProvider(Context context) {
        mHasPlayServices = hasPlayServices(context);
        if (!mHasPlayServices) {
            return;
        }

        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setInterval(2000);
    }

    public void startUpdates() {
        if (!mHasPlayServices) {
            return;
        }

        // Nothing happens without location permission or when the client is already connected, so
        // repeated calls do not reconnect.
        if (!PermissionUtils.hasLocationPermission() || mGoogleApiClient.isConnected()) {
            return;
        }

        mIsStopped = false;
        mGoogleApiClient.connect();
    }

    public void stopUpdates() {
        if (!mHasPlayServices) {
            return;
        }

        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
        // Set even when not yet connected, so a pending connect is undone in onConnected.
        mIsStopped = true;
    }

    public void destroy() {
        // stopUpdates removes the location request first; the callbacks are then unregistered so
        // the client no longer calls back into this object.
        stopUpdates();

        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
            mGoogleApiClient.unregisterConnectionCallbacks(this);
            mGoogleApiClient.unregisterConnectionFailedListener(this);
        }
        mGoogleApiClient = null;
        mLocationRequest = null;
    }

    public void setLocationListener(LocationListener locationListener) {
        mLocationListener = locationListener;
    }

    public Location getLocation() {
        return mLocation;
    }

    private boolean hasPlayServices(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        return resultCode == ConnectionResult.SUCCESS;
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (mIsStopped) {
            stopUpdates();
            return;
        }

        // The last known fix, which may be null if none is known, is sent to the listener at once
        // so it need not wait for the first update.
        mLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                mLocationRequest,
                this);

        if (mLocation != null && mLocationListener != null) {
            mLocationListener.onLocationChanged(mLocation);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // After suspension the client reconnects on its own, and onConnected requests updates
        // again.
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failed connection marks the provider stopped; startUpdates has to be called again to
        // retry.
        mIsStopped = true;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The fix is cached even when no listener is set, so getLocation still returns it.
        mLocation = location;
        if (mLocation != null && mLocationListener != null) {
            mLocationListener.onLocationChanged(mLocation);
        }
    }
}
