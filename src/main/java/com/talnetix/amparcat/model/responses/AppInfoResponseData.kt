/*
 * Parsed app info: a required version string, a what's-new link and a distance value, each null
 * when the response omits it.
 */
package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName

/**
 * The JSON key map_reference_distance is read into the property placesLoadRadius.
 */
class AppInfoResponseData(@SerializedName("required_version") val requiredVersion: String? = null,
                          @SerializedName("whats_new") val whatsNewUrl: String? = null,
                          @SerializedName("map_reference_distance") val placesLoadRadius: Double? = null
) : BaseData()
