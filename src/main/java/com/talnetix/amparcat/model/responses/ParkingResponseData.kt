/*
 * Pairs a nullable parking with a nullable app user, both required constructor arguments.
 */
package com.talnetix.amparcat.model.responses

import com.talnetix.amparcat.model.AppUser
import com.talnetix.amparcat.model.Parking

class ParkingResponseData(
        val parking : Parking?,
        val user : AppUser?
) : BaseData()
