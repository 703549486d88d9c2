/*
 * Holds ticket counts and a payment amount; each field is nullable and defaults to zero.
 */
package com.talnetix.amparcat.ui.loto.sync

import com.talnetix.amparcat.model.responses.BaseData

class LotoTicketsCountData(
    val scheduledTicketsActive: Int? = 0,
    val scheduledTicketsCreated: Int? = 0,
    val scheduledTicketsGenerated: Int? = 0,
    val scheduledPaymentAmount: Double? = 0.0,
): BaseData()
