/*
 * Wraps the vendor list of a response together with BaseData.
 */
package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.model.Vendor

class VendorsData(
        @SerializedName("locations")
        val vendors: List<Vendor>) : BaseData()
