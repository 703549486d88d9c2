/*
 * Status and error fields shared by the response classes that extend it: a code, a title, a
 * message, a nested error with a display message, a reward flag and a numeric error code.
 */
package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName

/**
 * JSON "title" fills errorTitle; message is open so a subclass may override it.
 */
open class BaseData (
        @SerializedName("code")
        var code: String? = null,
        @SerializedName("title")
        var errorTitle: String? = null,
        @SerializedName("message")
        open var message: String? = null,
        val error: Error? = null,
        val has_reward: Boolean = false,
        val errorCode: Int? = null
) {
    class Error (
            var display_message: String? = null,
    )
}
