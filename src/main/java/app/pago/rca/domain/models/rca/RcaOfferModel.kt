/*
 * Represents one offer as a list item, built either from an RcaOfferDto or from a Parcel. The DTO
 * constructor copies fields one to one. writeToParcel and CREATOR.createFromParcel form a
 * hand-written format, and both sides must use the same field order.
 */
package app.pago.rca.domain.models.rca

import android.os.Parcel
import android.os.Parcelable

import app.pago.ravara.models.RavaraBaseItem
import app.pago.rca.data.dto.RcaOfferDto

/**
 * id is overridden and also passed to RavaraBaseItem, so the same value serves both.
 */
data class RcaOfferModel(
    override val id: String,
    val name: String,
    val price: Double,
    val discharge: Double,
    val directExpenseAccount: Boolean,
    val infoCv: String,
    val insurerClass: String,
    val insurerCommission: Double,
    val insurerOfferId: String,
    val pdfUrl: String? = null,
    val logoUrl: String,
    val calculatedCommission: Double,
    val offerValidity: String,
    val referencePremium: Double,
    val distributionExpenses: Double,
    val installmentPayment: String,
    val order: Int,
    val shouldHighlight: Boolean
) : RavaraBaseItem(id), Parcelable {

    /**
     * Two fields change name here: dto.uuid becomes id and dto.pid becomes pdfUrl.
     */
    constructor(dto: RcaOfferDto) : this(
        id = dto.uuid,
        name = dto.name,
        price = dto.price,
        discharge = dto.discharge,
        directExpenseAccount = dto.directExpenseAccount,
        infoCv = dto.infoCv,
        insurerClass = dto.insurerClass,
        insurerCommission = dto.insurerCommission,
        insurerOfferId = dto.insurerOfferId,
        pdfUrl = dto.pid,
        logoUrl = dto.logoUrl,
        calculatedCommission = dto.calculatedCommission,
        offerValidity = dto.offerValidity,
        referencePremium = dto.referencePremium,
        distributionExpenses = dto.distributionExpenses,
        installmentPayment = dto.installmentPayment,
        order = dto.order,
        shouldHighlight = dto.shouldHighlight
    )

    /**
     * Writes 18 values: 9 strings, 6 doubles and 3 ints. A new field must be added at the same
     * position here and in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeDouble(price)
        parcel.writeDouble(discharge)
        parcel.writeInt(if (directExpenseAccount) 1 else 0)
        parcel.writeString(infoCv)
        parcel.writeString(insurerClass)
        parcel.writeDouble(insurerCommission)
        parcel.writeString(insurerOfferId)
        // pdfUrl may be null; writeString stores the null and readString returns it, which is why
        // only this read has no !! assertion.
        parcel.writeString(pdfUrl)
        parcel.writeString(logoUrl)
        parcel.writeDouble(calculatedCommission)
        parcel.writeString(offerValidity)
        parcel.writeDouble(referencePremium)
        parcel.writeDouble(distributionExpenses)
        parcel.writeString(installmentPayment)
        parcel.writeInt(order)
        // Stored as 1 or 0 and decoded with != 0, like directExpenseAccount.
        parcel.writeInt(if (shouldHighlight) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RcaOfferModel> {
        /**
         * Reads in exactly the write order. A mismatch does not always fail: swapping price and
         * discharge, both doubles, would silently exchange their values, while a misaligned string
         * read that yields null would throw at !!.
         */
        override fun createFromParcel(parcel: Parcel) = RcaOfferModel(
            id = parcel.readString()!!,
            name = parcel.readString()!!,
            price = parcel.readDouble(),
            discharge = parcel.readDouble(),
            directExpenseAccount = parcel.readInt() != 0,
            infoCv = parcel.readString()!!,
            insurerClass = parcel.readString()!!,
            insurerCommission = parcel.readDouble(),
            insurerOfferId = parcel.readString()!!,
            pdfUrl = parcel.readString(),
            logoUrl = parcel.readString()!!,
            calculatedCommission = parcel.readDouble(),
            offerValidity = parcel.readString()!!,
            referencePremium = parcel.readDouble(),
            distributionExpenses = parcel.readDouble(),
            installmentPayment = parcel.readString()!!,
            order = parcel.readInt(),
            shouldHighlight = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<RcaOfferModel?> = arrayOfNulls(size)
    }
}
