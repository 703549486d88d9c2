package com.talnetix.amparcat.model.events

/** Otto event with no fields; the type is the whole message. */
class HistoryUpdatedEvent
