/*
 * Holds a payment URL, null by default, plus base response fields.
 */
package com.talnetix.amparcat.model.responses

class PagoRcaResponseData(val paymentUrl: String? = null) : BaseData()
