package com.talnetix.amparcat.model.events

/** Otto event asking the parking history to reload, checking pending payments when the flag is set. */
class UpdateHistoryEvent(val isShouldCheckPayment: Boolean)
