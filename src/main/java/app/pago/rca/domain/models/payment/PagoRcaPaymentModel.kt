/*
 * Payment offer model exposed through PagoRcaPayment, built from a payment DTO combined with the
 * matching RCA offer.
 */
package app.pago.rca.domain.models.payment

import app.pago.rca.data.dto.PagoRcaPaymentDto
import app.pago.rca.domain.models.rca.RcaOfferModel
import app.pago.rca.sdkApi.models.PagoRcaPayment

data class PagoRcaPaymentModel(
    override val uuid: String,
    override val name: String,
    override val price: Double,
    override val discharge: Double,
    override val isDirectDebit: Boolean,
    override val insurerLogo: String,
    override val period: Int,
    override val startDate: Long,
    override var registrationNumber: String?
) : PagoRcaPayment {
    /**
     * discharge and insurerLogo come from the offer model, the rest from the DTO;
     * registrationNumber is the only var, so it can be reassigned later.
     */
    constructor(dto: PagoRcaPaymentDto, offerModel: RcaOfferModel, registrationNumber: String) : this(
        uuid = dto.uuid,
        name = dto.name,
        price = dto.price,
        discharge = offerModel.discharge,
        isDirectDebit = dto.isDirectDebit,
        insurerLogo = offerModel.logoUrl,
        period = dto.period,
        startDate = dto.startDate,
        registrationNumber = registrationNumber
    )
}
