/*
 * Empty marker type with no fields or behaviour.
 */
package com.talnetix.amparcat.ui.loto.schedule

class LotoScheduleTicketSavedEvent
