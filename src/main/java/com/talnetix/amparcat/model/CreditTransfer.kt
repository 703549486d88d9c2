/*
 * Holds one credit transfer record, its nullable fields defaulting to empty strings or zero, and
 * says whether the signed-in user received it.
 */
package com.talnetix.amparcat.model

import com.talnetix.amparcat.session.SessionUtils

data class CreditTransfer(
    val created_at: String? = "",
    val id: Int? = 0,
    val receiver_email: String? = "",
    val receiver_number: String? = "",
    val sender_email: String? = "",
    val sender_number: String? = "",
    val status: String? = "",
    val transfer_type: String? = "",
    val sum: String? = ""
) {
    /**
     * Compares emails only, so with no app user this is true just when receiver_email is also
     * null.
     */
    fun iAmReceiver() = receiver_email == SessionUtils.getAppUser()?.email
}

fun String.splitBySpaces() = split(" ")
