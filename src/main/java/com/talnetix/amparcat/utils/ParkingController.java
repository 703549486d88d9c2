/*
 * Keeps process-wide state for the active parking in one instance created eagerly. The constructor
 * prepares a Handler and a runnable that clears the active parking and posts an
 * ActiveParkingUpdatedEvent on the shared bus, so subscribers can refresh when it runs.
 */
package com.talnetix.amparcat.utils;

import android.os.Handler;

import com.talnetix.amparcat.model.Parking;
import com.talnetix.amparcat.model.events.ActiveParkingUpdatedEvent;

public final class ParkingController {
    public static final String ACTIVE_PARKING_ADDRESS = "active_parking_address";
    public static final String ACTIVE_PARKING_AREA = "active_parking_area";
    public static final String EXPIRED_NOTIFICATION = "expired_notification";

    private final static int PENDING_INTENT_ID = 10;
    private final static int PENDING_EXPIRE_INTENT_ID = 20;

    private static final int PARKING_EXTENSION_THRESHOLD_S = 10 * 60;
    private static final ParkingController sInstance = new ParkingController();
    private Parking mActiveParking;
    private Handler mHandler;
    private Runnable mDiscardActiveParkingRunnable;

    public static  ParkingController getInstance() {
        return sInstance;
    }

    private ParkingController() {
        // new Handler() binds to the looper of the thread that loads this class, and throws if
        // that thread has no Looper.
        mHandler = new Handler();
        mDiscardActiveParkingRunnable = () -> {
            mActiveParking = null;
            BusHelper.getBus().post(new ActiveParkingUpdatedEvent());
        };
    }
}
