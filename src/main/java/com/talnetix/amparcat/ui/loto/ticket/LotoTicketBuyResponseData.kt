/*
 * Response payload whose only added field is paymentUrl, which defaults to null.
 */
package com.talnetix.amparcat.ui.loto.ticket

import com.talnetix.amparcat.model.responses.BaseData

class LotoTicketBuyResponseData(val paymentUrl: String? = null) : BaseData()
