/*
 * An error-screen action that can be parcelled: JsonObjectParceler stores its JSON arg as text,
 * and getArg decodes it into a type the caller chooses.
 */
package app.pago.core.sdkApi

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonElement
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

@Parcelize
@TypeParceler<JsonElement, JsonObjectParceler>()
data class PagoDynamicErrorAction(
    val type: String,
    val subtype: String?,
    val text: String,
    val btnType: String,
    val arg: JsonElement
) : Parcelable {

    inline fun <reified T> getArg(): T? {

        if (arg.isJsonNull) {return null}

        val gson = Gson()

        // Only an object arg decodes here, because asJsonObject throws on arrays and primitives.
        return gson.fromJson(arg.asJsonObject, T::class.java)
    }



}
