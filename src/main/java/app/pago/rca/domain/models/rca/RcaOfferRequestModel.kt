/*
 * Holds the car, period, start date, drivers, owner and a direct-expense flag for an offer
 * request, and converts it to and from a Parcel. createFromParcel reads values by position, so its
 * read order must match the write order in writeToParcel exactly.
 */
package app.pago.rca.domain.models.rca

import android.os.Parcel
import android.os.Parcelable
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.person.PagoPerson

data class RcaOfferRequestModel(
    val car: PagoCar,
    var period: Int,
    val startDate: Long,
    val drivers: List<PagoPerson>,
    val owner: PagoPerson,
    val isDirectExpenseAccount: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The car is written inline, without a parcelable class header
        car.writeToParcel(parcel, flags)
        parcel.writeInt(period)
        parcel.writeLong(startDate)
        // The driver count goes first so the reader knows how many entries follow; an empty list
        // writes 0 and no entries.
        parcel.writeInt(drivers.size)
        for (driver in drivers) {
            parcel.writeParcelable(driver, flags)
        }
        parcel.writeParcelable(owner, flags)
        // The Boolean is stored as 1 or 0; the reader treats any non-zero value as true.
        parcel.writeInt(if (isDirectExpenseAccount) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RcaOfferRequestModel> {
        override fun createFromParcel(parcel: Parcel): RcaOfferRequestModel {
            // The car was written with no class header, so it is read through PagoCar.CREATOR
            // directly and must be the first value read.
            val car = PagoCar.CREATOR.createFromParcel(parcel)
            val period = parcel.readInt()
            val startDate = parcel.readLong()
            val size = parcel.readInt()
            val drivers = ArrayList<PagoPerson?>(size)
            for (i in 0 until size) {
                drivers.add(parcel.readParcelable(RcaOfferRequestModel::class.java.classLoader))
            }
            // The !! throws if the parcel holds a null owner entry.
            val owner = parcel.readParcelable<PagoPerson>(RcaOfferRequestModel::class.java.classLoader)!!
            val isDirectExpenseAccount = parcel.readInt() != 0
            @Suppress("UNCHECKED_CAST")
            return RcaOfferRequestModel(
                car = car,
                period = period,
                startDate = startDate,
                drivers = drivers as List<PagoPerson>,
                owner = owner,
                isDirectExpenseAccount = isDirectExpenseAccount
            )
        }

        override fun newArray(size: Int): Array<RcaOfferRequestModel?> {
            return arrayOfNulls(size)
        }
    }
}
