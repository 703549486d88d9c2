/*
 * Carries only the inherited base response fields and adds nothing of its own.
 */
package com.talnetix.amparcat.model.responses

class RemovePhoneNumberResponseData : BaseData()
