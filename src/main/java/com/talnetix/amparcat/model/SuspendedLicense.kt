/*
 * Keeps a suspended license's dates as backend-format text and parses them into Date values on
 * each read; expireDate is derived from suspendedDate.
 */
package com.talnetix.amparcat.model

import com.talnetix.amparcat.utils.FormatUtils
import java.text.ParseException
import java.util.Calendar
import java.util.Date

class SuspendedLicense(
        val id: String = "",
        val suspended_date: String = "",
        val activation_date: String? = null,
        val suspended_days: Int = 0,
        val proofs: List<DrivingProof> = listOf(),
        val proof_available_days: Int = 0

) {

    val activationDate: Date? get() {
        return activation_date?.let { FormatUtils.backendFormat.parse(it) }
    }

    val suspendedDate: Date? get() {
        return try { FormatUtils.backendFormat.parse(suspended_date) } catch (e: ParseException) { null }
    }

    val expireDate: Date? get() {
        val suspendedDate = this.suspendedDate
        if (suspendedDate != null) {
            val c = Calendar.getInstance()
            c.time = suspendedDate
            // Adds whole calendar days in the default time zone, so 10 days from the 3rd at 09:00
            // ends on the 13th at 09:00.
            c.add(Calendar.DAY_OF_YEAR, suspended_days)
            return c.time
        }

        return null
    }

    companion object

}
