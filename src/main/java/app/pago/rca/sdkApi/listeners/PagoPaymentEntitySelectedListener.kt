package app.pago.rca.sdkApi.listeners

import app.pago.rca.sdkApi.models.PagoRcaPayment

/**
 * Notify the partner app that payment can be initiated. The partner will redirect the client to the payment methods screen.
 * */
interface PagoPaymentEntitySelectedListener {

    /**
     * @param paymentEntity, payment details
     * */
    fun pay(paymentEntity: PagoRcaPayment?)
}
