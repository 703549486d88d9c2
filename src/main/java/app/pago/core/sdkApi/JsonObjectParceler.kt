package app.pago.core.sdkApi

import android.os.Parcel
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import kotlinx.parcelize.Parceler

/**
 * Parcels the element as its JSON text and rebuilds it by parsing that text, so the object read
 * back is a fresh one.
 */
object JsonObjectParceler : Parceler<JsonElement> {
    override fun create(parcel: Parcel): JsonElement {
        // The result is read back as whatever JSON element was written.
        return JsonParser.parseString(parcel.readString())

    }

    override fun JsonElement.write(parcel: Parcel, flags: Int) {
        parcel.writeString(this.toString())

    }


}
