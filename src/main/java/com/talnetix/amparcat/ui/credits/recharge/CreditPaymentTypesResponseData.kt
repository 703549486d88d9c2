/*
 * Response data holding an optional list of payment type names on top of BaseData.
 */
package com.talnetix.amparcat.ui.credits.recharge

import com.talnetix.amparcat.model.responses.BaseData

class CreditPaymentTypesResponseData constructor(
        val paymentTypes: List<String>? = null
) : BaseData()
