/*
 * Holds the game period that a ticket checkout returns, or null when none is sent.
 */
package com.talnetix.amparcat.ui.loto.ticket

import com.talnetix.amparcat.model.responses.BaseData

class LotoTicketCheckoutResponseData(val gamePeriod: LotoGamePeriod? = null) : BaseData()
