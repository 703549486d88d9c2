/*
 * Declares no fields of its own, so only BaseData's shared status fields are parsed.
 */
package com.talnetix.amparcat.model.responses

class AddPhoneNumberCheckResponseData : BaseData()
