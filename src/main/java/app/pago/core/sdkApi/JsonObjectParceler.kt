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
        // The result is always read back as a JsonObject.
        val dataValue = JsonParser.parseString(parcel.readString()).asJsonObject

        return dataValue

    }

    override fun JsonElement.write(parcel: Parcel, flags: Int) {
        parcel.writeString(this.toString())

    }


}
