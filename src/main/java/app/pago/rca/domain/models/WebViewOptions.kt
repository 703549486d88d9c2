/*
 * Parcelable options for a link: an optional title resource, optional button text and a PDF flag.
 */
package app.pago.rca.domain.models

import android.os.Parcel
import android.os.Parcelable

data class WebViewOptions(
    val link: String,
    val titleResId: Int? = null,
    val continueButtonText: String? = null,
    val isPdf: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(link)
        // A nullable Int is written as a presence flag, then the value only if present. For
        // example, null writes 0 and 42 writes 1 then 42.
        if (titleResId == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(titleResId)
        }
        out.writeString(continueButtonText)
        // The Boolean is stored as 1 or 0.
        out.writeInt(if (isPdf) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<WebViewOptions> {
        /**
         * Reads in write order, and link is asserted non-null.
         */
        override fun createFromParcel(parcel: Parcel): WebViewOptions {
            return WebViewOptions(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<WebViewOptions?> {
            return arrayOfNulls(size)
        }
    }
}
