/*
 * Data payload of the places answer; places null when absent.
 */
package com.talnetix.amparcat.model.responses

import com.talnetix.amparcat.model.Place

class PlacesResponseData(val places: List<Place>? = null) : BaseData()
