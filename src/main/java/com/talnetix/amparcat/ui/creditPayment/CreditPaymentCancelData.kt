/*
 * Adds no fields to BaseData and serves only as a distinct response type.
 */
package com.talnetix.amparcat.ui.creditPayment

import com.talnetix.amparcat.model.responses.BaseData

class CreditPaymentCancelData:BaseData()
