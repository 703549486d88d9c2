/*
 * Carries one transaction both as a list row, through BaseListItem, and as a Parcelable that can
 * pass between Android components; Gson fills addedDate from the added_date key.
 */
package com.talnetix.amparcat.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.ui.base.list.BaseListItem

class Transaction(val id: String? = null,
                  val amount: Float = 0f,
                  @SerializedName("added_date") val addedDate: String? = null,
                  val type: String? = null,
                  val name: String? = null
) : BaseListItem(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(id)
        parcel.writeFloat(amount)
        parcel.writeString(addedDate)
        parcel.writeString(type)
        parcel.writeString(name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Transaction> = object : Parcelable.Creator<Transaction> {
            override fun createFromParcel(input: Parcel): Transaction {
                // Reads fields back in exactly the order writeToParcel wrote them, id, amount,
                // addedDate, type and name; reordering either side shifts every later value.
                return Transaction(input.readString(), input.readFloat(), input.readString(), input.readString(),
                        input.readString())
            }

            override fun newArray(size: Int): Array<Transaction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
