package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName

/**
 * The envelope of every API answer: status "success" or "fail", the payload in data, and on errors a message.
 */
open class BaseResponse<T>(
        @SerializedName("status") val status: String? = null,
        @SerializedName("data") val data: T? = null,
        @SerializedName("message") val message: String? = null,
        @SerializedName("errorMessage") val errorMessage: String? = null
)
