package app.pago.ravara.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A row of a Ravara list. The id tells rows apart (RavaraController.removeItem); subclasses that
 * add fields write them in their own writeToParcel and give their own CREATOR.
 */
open class RavaraBaseItem(open val id: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }
}
