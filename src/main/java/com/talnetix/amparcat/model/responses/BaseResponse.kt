package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName

/**
 * The envelope of every API answer: status "success" or "fail", the payload in data, and on errors a message.
 * data is typed as the payload itself: an answer without one gives null there at run time.
 */
@Suppress("UNCHECKED_CAST")
open class BaseResponse<T : BaseData?>(
        @SerializedName("status") val status: String? = null,
        @SerializedName("data") val data: T = null as T,
        @SerializedName("message") val message: String? = null,
        @SerializedName("errorMessage") val errorMessage: String? = null
)
