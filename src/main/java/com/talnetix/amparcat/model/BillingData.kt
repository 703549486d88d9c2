/*
 * Holds one billing profile whose fields map to JSON keys through Gson annotations, and flattens
 * it into an Android Parcel. writeToParcel writes the fields in a fixed order: eleven strings,
 * then the two flags as ints. CREATOR reads them back in that same order, so adding, removing or
 * reordering a field in one method needs the same change in the other. Only id may come back null;
 * every other string read uses !!, so a null in those slots throws on unparceling.
 */
package com.talnetix.amparcat.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BillingData(
    @SerializedName("id")
    val id: String?,

    @SerializedName("first_name")
    var firstName: String = "",

    @SerializedName("last_name")
    var lastName: String = "",

    @SerializedName("email")
    var email: String = "",

    @SerializedName("phone_number")
    var phoneNumber: String = "",

    @SerializedName("address")
    var address: String = "",

    @SerializedName("city")
    var city: String = "",

    @SerializedName("county")
    var county: String = "",

    @SerializedName("customer_type")
    val type: String = "individual",

    @SerializedName("unique_registration_code")
    var cuiCif: String = "",

    @SerializedName("company_name")
    var companyName: String = "",

    @SerializedName("is_default")
    var isDefault: Boolean = false,

    @SerializedName("receive_email_notifications")
    var receiveEmailNotifications: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Parcel keeps no field names, only position. The order written here is the only contract with
     * createFromParcel below.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(email)
        dest.writeString(phoneNumber)
        dest.writeString(address)
        dest.writeString(city)
        dest.writeString(county)
        dest.writeString(type)
        dest.writeString(cuiCif)
        dest.writeString(companyName)
        // Booleans go in as 1 or 0 and are read back with != 0, so true round-trips to true and
        // false to false.
        dest.writeInt(if (isDefault) 1 else 0)
        dest.writeInt(if (receiveEmailNotifications) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<BillingData> {
        /**
         * Named arguments make the mapping readable, but the readString calls still run top to
         * bottom and must match the write order exactly. type is read from the parcel, so the
         * "individual" default only applies when an object is built elsewhere.
         */
        override fun createFromParcel(parcel: Parcel): BillingData = BillingData(
            id = parcel.readString(),
            firstName = parcel.readString()!!,
            lastName = parcel.readString()!!,
            email = parcel.readString()!!,
            phoneNumber = parcel.readString()!!,
            address = parcel.readString()!!,
            city = parcel.readString()!!,
            county = parcel.readString()!!,
            type = parcel.readString()!!,
            cuiCif = parcel.readString()!!,
            companyName = parcel.readString()!!,
            isDefault = parcel.readInt() != 0,
            receiveEmailNotifications = parcel.readInt() != 0
        )

        /**
         * Returns an array of nulls that the Parcel machinery fills when it unparcels an array of
         * billing profiles.
         */
        override fun newArray(size: Int): Array<BillingData?> = arrayOfNulls(size)
    }
}
