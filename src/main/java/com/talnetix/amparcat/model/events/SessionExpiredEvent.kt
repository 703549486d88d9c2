/*
 * Event class with no fields, so only its type identifies it.
 */
package com.talnetix.amparcat.model.events

class SessionExpiredEvent
