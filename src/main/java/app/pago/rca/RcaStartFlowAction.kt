/*
 * Defines the deeplink actions that startFlow can carry into the RCA activity, each serialized to
 * an Android Parcel by hand. writeToParcel writes the fields in a fixed order, and the matching
 * CREATOR reads them back in that same order, so the two must change together. Nullable primitives
 * use an int presence flag followed by the value.
 */
package app.pago.rca

import app.pago.core.sdkApi.StartFlowAction

interface RcaStartFlowAction : StartFlowAction {

    /**
     * Only carId is required; every other field defaults to null, meaning it was not given.
     */
    class PagoPolicyDeeplinkAction(
        val carId: String,
        val ownerId: String? = null,
        val driverList: List<String>? = null,
        val directClaim: Boolean? = null,
        val startDate: Long? = null,
        val timePeriod: Int? = null
    ) : RcaStartFlowAction {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeString(carId)
            parcel.writeString(ownerId)
            // A null list is written so that createStringArrayList reads it back as null, keeping
            // absence distinct from an empty list.
            parcel.writeStringList(driverList)
            // Encoding example: directClaim=false writes 1 then 0, and null writes a single 0,
            // which lets the reader tell false from absent.
            directClaim?.let {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            } ?: parcel.writeInt(0)
            startDate?.let {
                parcel.writeInt(1)
                parcel.writeLong(it)
            } ?: parcel.writeInt(0)
            timePeriod?.let {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } ?: parcel.writeInt(0)
        }


        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : android.os.Parcelable.Creator<PagoPolicyDeeplinkAction> {
                // The reads mirror the writes field by field; reordering either side would put
                // values into the wrong fields.
                override fun createFromParcel(parcel: android.os.Parcel) = PagoPolicyDeeplinkAction(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )

                override fun newArray(size: Int): Array<PagoPolicyDeeplinkAction?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Carries only the local car id, so it is written and read back as a single string.
     */
    class CarReminderDeeplinkAction(
        val localCarId: String
    ) : RcaStartFlowAction {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeString(localCarId)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : android.os.Parcelable.Creator<CarReminderDeeplinkAction> {
                override fun createFromParcel(parcel: android.os.Parcel) = CarReminderDeeplinkAction(
                    parcel.readString()!!
                )

                override fun newArray(size: Int): Array<CarReminderDeeplinkAction?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
