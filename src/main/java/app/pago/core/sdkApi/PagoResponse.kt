/*
 * A reply envelope mapped by Gson that carries an error flag, an optional code, message and error
 * screen, and a typed payload.
 */
package app.pago.core.sdkApi

import com.google.gson.annotations.SerializedName

data class PagoResponse<out T>(
    @SerializedName("error")
    val error: Boolean,
    @SerializedName("errorCode")
    val errorCode: Int?,
    @SerializedName("errorMsg")       val errorMsg: String?,
    @SerializedName("errorScreen")     val errorScreen: PagoErrorResponse?,
    @SerializedName( "data")       val data: T
)
