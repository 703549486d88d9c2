/*
 * Data payload of the parkings answer; total stays 0 when absent.
 */
package com.talnetix.amparcat.model.responses

import com.talnetix.amparcat.model.Parking

class ParkingsResponseData(val parkings: List<Parking>? = null, val total: Int = 0) : BaseData()
