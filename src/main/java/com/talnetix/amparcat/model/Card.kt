/*
 * Describes a saved payment card as Gson reads it, parceled as six values in a fixed order: id,
 * default flag, username, masked number, token expiry and payment system. Reading happens inline
 * in CREATOR rather than in a secondary constructor, so CREATOR and writeToParcel are the pair to
 * keep aligned.
 */
package com.talnetix.amparcat.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Card(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("is_default")
    var isDefault: Boolean = false,
    @SerializedName("username")
    val username: Int = 0,
    @SerializedName("pan_masked")
    val panMasked: String? = null,
    @SerializedName("token_expiration_date")
    val tokenExpirationDate: String? = null,
    @SerializedName("system_payment")
    val paymentSystem: String? = null
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Stored as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (isDefault) 1 else 0)
        parcel.writeInt(username)
        parcel.writeString(panMasked)
        // Kept as the raw string from the response; nothing here parses it as a date.
        parcel.writeString(tokenExpirationDate)
        parcel.writeString(paymentSystem)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Card> = object : Parcelable.Creator<Card> {
            override fun createFromParcel(parcel: Parcel): Card {
                // Argument order must match writeToParcel exactly, since Parcel reads are
                // positional and a swap would shift every later field.
                return Card(
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Card?> {
                return arrayOfNulls(size)
            }
        }
    }

    /** The card as a request names it (default or remove card). */
    class RequestCard(val id: String? = null, @SerializedName("system_payment") val paymentSystem: String? = null)
}
