package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName

/**
 * The body of a non-2xx answer: the same envelope as BaseResponse, read for its messages and error code.
 */
class BaseErrorResponse(
        @SerializedName("status") val status: String? = null,
        @SerializedName("message") val message: String? = null,
        @SerializedName("errorMessage") val errorMessage: String? = null,
        @SerializedName("errorCode") val errorCode: Int? = null,
        @SerializedName("data") val data: BaseData? = null
)
