/*
 * Carries a nullable media URL plus the inherited base response fields.
 */
package com.talnetix.amparcat.model.responses

class MediaResponseData(val url:String?) : BaseData()
