/*
 * Holds an area's prices, durations, bundles, colour, city and flags. Gson fills it from JSON
 * using the @SerializedName keys, and Android passes it between components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order.
 * Each nullable list and the city is preceded by a 0/1 presence int, lists also carry their size,
 * and nested objects use their own parcel code. hackCreditPrice changes priceCredits in place, so
 * calling it before parceling carries the fallback value along.
 */
package com.talnetix.amparcat.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Area(
        var id: String,
        var name: String? = null,
        var price: Float = 0.toFloat(),
        @SerializedName("credit_price")
        var priceCredits: Float = 0.toFloat(),
        @SerializedName("min_duration")
        var minDuration: Int = 0,
        @SerializedName("increment_step")
        var incrementStep: Int = 0,
        @SerializedName("bundles")
        val parkingBundles: List<ParkingBundle>? = null,
        @SerializedName("credit_bundles")
        val creditBundles: List<ParkingCreditBundle>? = null,
        @SerializedName("hex_color")
        val hexColor: String? = null,
        var city: City? = null,
        @SerializedName("phone_number_required")
        val isPhoneNumberRequired: Boolean = false,
        val isCredits_disabled: Boolean = false,
        val custom_price_text: String? = null
) : Parcelable {

    // Falls back to the regular price when no credit price is set.
    fun hackCreditPrice() {
        // Zero counts as unset, so a credit price really meant to be 0 is also replaced; for
        // example, price 2.5 and priceCredits 0 give priceCredits 2.5.
        if (priceCredits == 0f) {
            priceCredits = price
        }
    }

    /**
     * The write order here is the parcel layout, so adding or moving a field needs the matching
     * change in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.name)
        parcel.writeFloat(this.price)
        parcel.writeFloat(this.priceCredits)
        parcel.writeInt(this.minDuration)
        parcel.writeInt(this.incrementStep)


        // A null list writes only 0, while an empty list writes 1 then size 0, so the reader
        // restores null and empty distinctly.
        if (this.parkingBundles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.parkingBundles.size)
            this.parkingBundles.forEach { it.writeToParcel(parcel, flags) }
        }


        if (this.creditBundles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.creditBundles.size)
            this.creditBundles.forEach { it.writeToParcel(parcel, flags) }
        }

        parcel.writeString(this.hexColor)


        // The local copy lets the mutable property smart-cast to non-null.
        val city = this.city
        if (city == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            city.writeToParcel(parcel, flags)
        }

        // Booleans go out as 1 or 0 and are read back with != 0.
        parcel.writeInt(if (this.isPhoneNumberRequired) 1 else 0)

        parcel.writeInt(if (this.isCredits_disabled) 1 else 0)

        parcel.writeString(this.custom_price_text)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Area> = object : Parcelable.Creator<Area> {
            override fun createFromParcel(parcel: Parcel): Area {
                // id must not be null; a null string here makes !! throw NullPointerException.
                val id: String = parcel.readString()!!
                val name: String? = parcel.readString()
                val price: Float = parcel.readFloat()
                val priceCredits: Float = parcel.readFloat()
                val minDuration: Int = parcel.readInt()
                val incrementStep: Int = parcel.readInt()


                var parkingBundles: List<ParkingBundle>? = null
                // A nonzero presence flag means a size and that many bundles follow.
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    parkingBundles = ArrayList(size)
                    for (i in 0 until size) {
                        parkingBundles.add(ParkingBundle.CREATOR.createFromParcel(parcel))
                    }
                }

                var creditBundles: List<ParkingCreditBundle>? = null
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    creditBundles = ArrayList(size)
                    for (i in 0 until size) {
                        creditBundles.add(ParkingCreditBundle.CREATOR.createFromParcel(parcel))
                    }
                }

                val hexColor = parcel.readString()


                var city: City? = null
                if (parcel.readInt() != 0) {
                    city = City.CREATOR.createFromParcel(parcel)
                }

                val isPhoneNumberRequired = parcel.readInt() != 0

                val isCreditsDisabled = (parcel.readInt()) != 0
                val custom_price_text = parcel.readString()

                // Arguments are positional in constructor order, which matches the read order
                // above.
                return Area(id, name, price, priceCredits, minDuration, incrementStep, parkingBundles, creditBundles, hexColor, city, isPhoneNumberRequired, isCreditsDisabled, custom_price_text)
            }

            // Returns an array of the given size filled with nulls, as Parcelable.Creator
            // requires.
            override fun newArray(size: Int): Array<Area?> {
                return arrayOfNulls(size)
            }
        }
    }
}
