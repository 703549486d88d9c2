/*
 * Holds an account's profile and balance as one object. Gson fills it from the JSON keys named in
 * the SerializedName annotations, Realm keys it by id, and Android components can pass it around
 * as a Parcelable. writeToParcel and the CREATOR's createFromParcel must stay in step: both walk
 * the eleven fields in constructor order. Adding, removing or reordering a field means changing
 * both at once.
 */
package com.talnetix.amparcat.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.realm.annotations.PrimaryKey

class User(
        @PrimaryKey
        val id: String,
        var email: String? = null,
        var credit: Double = 0.0,
        @SerializedName("car_numbers")
        var carNumbers: List<String>? = null,
        @SerializedName("default_car_number")
        var defaultCarNumber: String? = null,
        @SerializedName("picture")
        var pictureId: String? = null,
        var status: String? = null,
        @SerializedName("notification_interval")
        var notificationInterval: Int = 0,
        @SerializedName("picture_url")
        var pictureURL: String? = null,
        @SerializedName("phone_number")
        var phoneNumber: String? = null,
        @SerializedName("auto_extend")
        var isAutoExtend: Boolean = false
) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(email)
        out.writeDouble(credit)
        out.writeStringList(carNumbers)
        out.writeString(defaultCarNumber)
        out.writeString(pictureId)
        out.writeString(status)
        out.writeInt(notificationInterval)
        out.writeString(pictureURL)
        out.writeString(phoneNumber)
        // The flag is written as 1 or 0, and createFromParcel treats any nonzero int as true.
        out.writeInt(if (isAutoExtend) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel): User {
                // Reads must follow writeToParcel's order exactly; id gets a non-null assertion
                // because it was written from a non-null property.
                return User(
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readDouble(),
                        parcel.createStringArrayList(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }
    }
}
