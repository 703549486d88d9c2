/*
 * Carries one flag from the JSON key in_parking_bucharest.
 */
package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName

/**
 * The flag stays false when the key is absent.
 */
class CheckActiveRegistrationData(@SerializedName("in_parking_bucharest") val inParkingBucharest: Boolean = false
) : BaseData()
