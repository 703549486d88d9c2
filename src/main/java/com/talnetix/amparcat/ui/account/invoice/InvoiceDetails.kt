/*
 * Carries an invoice and an optional document URL as response data.
 */
package com.talnetix.amparcat.ui.account.invoice

import com.talnetix.amparcat.model.responses.BaseData

data class InvoiceDetails(
    val invoice: Invoice?,
    val url: String?
) : BaseData()
