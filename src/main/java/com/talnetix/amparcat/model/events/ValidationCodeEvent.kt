/*
 * Event holding one validation code string, stored exactly as given.
 */
package com.talnetix.amparcat.model.events

class ValidationCodeEvent(val validationCode : String)
