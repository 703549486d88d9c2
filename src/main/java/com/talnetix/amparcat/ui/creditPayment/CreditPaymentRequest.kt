/*
 * Carries one credit payment request through a Parcel with an id, an amount, and an optional
 * beneficiary and message. writeToParcel and createFromParcel must keep the same field order (id,
 * amount, beneficiary, message), or every field after a change is read as the wrong value.
 */
package com.talnetix.amparcat.ui.creditPayment

import android.os.Parcel
import android.os.Parcelable

data class CreditPaymentRequest(
    val id: String,
    val amount: Double,
    val beneficiary: String?,
    val message: String?
):Parcelable {
    companion object {
        const val BeneficiaryLoto = "AmParcatLoto"

        @JvmField
        val CREATOR: Parcelable.Creator<CreditPaymentRequest> = object : Parcelable.Creator<CreditPaymentRequest> {
            override fun createFromParcel(parcel: Parcel): CreditPaymentRequest {
                return CreditPaymentRequest(
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<CreditPaymentRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeDouble(amount)
        parcel.writeString(beneficiary)
        parcel.writeString(message)
    }
}
