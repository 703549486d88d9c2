/*
 * Names the three kinds of document the terms screen can show. Each kind is made Parcelable by
 * writing the constant's name as a string and reading it back with valueOf.
 */
package app.pago.rca.ui.termsConditions

import android.os.Parcel
import android.os.Parcelable

enum class TermsConditions : Parcelable {
    RCA,
    OFFERS,
    PRIVACY;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<TermsConditions> {
        override fun createFromParcel(parcel: Parcel): TermsConditions {
            // A null string fails at !!, and a name that matches no constant makes valueOf throw
            // IllegalArgumentException.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TermsConditions?> {
            return arrayOfNulls(size)
        }
    }
}
