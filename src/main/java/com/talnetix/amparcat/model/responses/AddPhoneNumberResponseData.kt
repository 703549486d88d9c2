/*
 * An empty subclass whose response carries only BaseData's code, title, message and error fields.
 */
package com.talnetix.amparcat.model.responses

class AddPhoneNumberResponseData: BaseData()
