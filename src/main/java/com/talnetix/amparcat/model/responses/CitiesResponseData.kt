/*
 * Wraps the optional list of cities under the JSON key "cities".
 */
package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.model.City

class CitiesResponseData(@SerializedName("cities") val cities: List<City>?) : BaseData()
