/*
 * Builds initials, a full name and a display name from two optional name parts, recomputing each
 * on every read.
 */
package app.pago.rca.domain.models.person

import java.util.Locale

class PersonFormatterImplementation(
    private val firstName: String?,
    private val lastName: String?
) : PersonFormatter {

    override val initials: String
        get() {
            val first = firstName?.firstOrNull()?.toString() ?: ""
            val last = lastName?.firstOrNull()?.toString() ?: ""
            // Locale.ROOT keeps uppercasing independent of device locale; "ana" and null give "A".
            return "$first$last".uppercase(Locale.ROOT)
        }

    override val fullName: String
        get() = when {
            firstName != null && lastName != null -> "$firstName $lastName"
            firstName != null -> firstName
            lastName != null -> lastName
            else -> ""
        }

    /**
     * Empty full name, as when both parts are null, shows "Unknown".
     */
    override val displayName: String
        get() = fullName.takeIf { it.isNotEmpty() } ?: "Unknown"
}
