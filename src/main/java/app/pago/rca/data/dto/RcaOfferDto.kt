/*
 * Describes one offer as Gson reads it from JSON; only the last two fields have defaults.
 */
package app.pago.rca.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Not every parameter has a default, so Kotlin generates no no-argument constructor and Gson does
 * not run these defaults. A missing order or shouldHighlight is left at the JVM zero values, which
 * happen to equal them.
 */
data class RcaOfferDto(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("name") val name: String,
    @SerializedName("price") val price: Double,
    @SerializedName("discharge") val discharge: Double,
    @SerializedName("directExpenseAccount") val directExpenseAccount: Boolean,
    @SerializedName("pid") val pid: String,
    @SerializedName("infoCv") val infoCv: String,
    @SerializedName("insurerOfferId") val insurerOfferId: String,
    @SerializedName("insurerClass") val insurerClass: String,
    @SerializedName("insurerCommission") val insurerCommission: Double,
    @SerializedName("logoUrl") val logoUrl: String,
    @SerializedName("calculatedCommission") val calculatedCommission: Double,
    @SerializedName("offerValidity") val offerValidity: String,
    @SerializedName("referencePremium") val referencePremium: Double,
    @SerializedName("distributionExpenses") val distributionExpenses: Double,
    @SerializedName("installmentPayment") val installmentPayment: String,
    @SerializedName("order") val order: Int = 0,
    @SerializedName("shouldHighlight") val shouldHighlight: Boolean = false
)
