/*
 * Lazily creates one holder per process for an Otto Bus; getBus returns the same Bus on every
 * call, so subscribers and posters share it.
 */
package com.talnetix.amparcat.utils;

import com.squareup.otto.Bus;

public class BusHelper {
    private static BusHelper sInstance;

    private final Bus mBus = new Bus();

    public static BusHelper getInstance() {
        if (sInstance == null) {
            sInstance = new BusHelper();
        }
        return sInstance;
    }

    public static Bus getBus() {
        return getInstance().mBus;
    }
}
