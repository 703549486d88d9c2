/*
 * Carries the settings for showing a web page or PDF and passes them between Android components by
 * writing its four fields to a Parcel and reading them back in the same order.
 */
package app.pago.ui.model

import android.os.Parcel
import android.os.Parcelable

data class WebViewOptions(
  val link: String,
  val continueButtonText: String? = null,
  val isPdf: Boolean = false,
  val continueActionExplainer: String? = null
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(link)
    dest.writeString(continueButtonText)
    // compareTo(false) gives 1 for true and 0 for false, which createFromParcel turns back into a
    // Boolean with != 0.
    dest.writeInt(isPdf.compareTo(false))
    dest.writeString(continueActionExplainer)
  }

  companion object CREATOR : Parcelable.Creator<WebViewOptions> {
    override fun createFromParcel(parcel: Parcel): WebViewOptions {
      // Fields are read in the order writeToParcel wrote them; link is never null there, so the !!
      // holds for parcels written by this class.
      return WebViewOptions(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<WebViewOptions?> {
      return arrayOfNulls(size)
    }
  }
}
