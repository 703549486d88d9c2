/*
 * Holds two non-null Double prices read from "price" and "price_credit", without defaults.
 */
package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName

class ParkingPriceResponseData(
        @SerializedName("price")
            val price: Double,

        @SerializedName("price_credit")
            val priceCredit: Double
) : BaseData()
