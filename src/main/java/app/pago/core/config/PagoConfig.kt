/*
 * Declares the fields read from the SDK's JSON configuration, each bound to the JSON key of the
 * same name, with tokenPrefix the only optional one.
 */
package app.pago.core.config

import com.google.gson.annotations.SerializedName

data class PagoConfig(
    @SerializedName("appId")
    val appId: String,
    @SerializedName("hostUrl")
    val hostUrl: String,
    @SerializedName("authHeader")
    val authHeader: String,
    @SerializedName("requiredDataSourceProvider")
    val requiredDataSourceProvider: Boolean,
    @SerializedName("defaultOcrFlag")
    val defaultOcrFlag: Boolean,
    @SerializedName("tokenPrefix")
    val tokenPrefix: String?
)
