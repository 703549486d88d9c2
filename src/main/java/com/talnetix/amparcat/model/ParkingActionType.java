package com.talnetix.amparcat.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ParkingActionType {
    String SUBSCRIPTION = "subscription";
    String PARKING = "parking";
}
