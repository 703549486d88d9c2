/*
 * Parcelable profile record holding personal details, a nested address, contact data and three
 * consent flags, passed around the UI as one value. The companion's with() builds a partial
 * profile from an AppUser's billing data. hasValidInfo() checks that every required field is
 * filled, and hasAgreed() checks consents separately. warnMessage is the only mutable field, so it
 * can be attached after construction.
 */
package com.talnetix.amparcat.ui.loto.profile

import android.os.Parcelable
import com.talnetix.amparcat.model.AppUser
import kotlinx.parcelize.Parcelize

@Parcelize
data class LotoProfile(
    val id: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val cnp : String? = null,
    val address: Address? = null,
    val email: String? = null,
    val phoneNumber: String? = null,
    val phoneNumberVerified: Boolean = false,
    val hasCheckedPrivacyPolicy: Boolean = false,
    val hasCheckedGDPRPolicy: Boolean = false,
    val hasCheckedTermsAndConditions: Boolean = false,
    var warnMessage: String? = null,
) : Parcelable {
    @Parcelize
    data class Address(
        val address: String? = null,
        val city: String? = null,
        val county: String? = null,
        val country: String? = null,
    ) : Parcelable {

        /**
         * True only when all four parts are non-null and non-empty; country is always filled by
         * with(), so in practice the other three decide the result.
         */
        fun hasValidInfo(): Boolean {
            return (
                    !address.isNullOrEmpty() &&
                            !city.isNullOrEmpty() &&
                            !county.isNullOrEmpty() &&
                            !country.isNullOrEmpty()
                    )
        }
    }

    companion object {

        const val InvalidCNP = 8000
        const val UnderageCNP = 8001

        // Placeholder addresses of anonymous accounts are not treated as real emails
        private fun validateEmail(email: String?): String? {
            // Null and empty both map to null, so callers see either a usable address or null.
            if (email == null) return null
            if (email.isEmpty()) return null
            if (email.startsWith("anonim") && email.endsWith("mail.example")) return null
            return email
        }

        /**
         * Returns null for a null user. id and cnp stay null, so the result fails hasValidInfo()
         * until they are supplied. Blank billing fields become null. An empty appUser.email does
         * not fall back to the billing email, because ?: only triggers on null; it then becomes
         * null.
         */
        fun with(appUser: AppUser?): LotoProfile? {
            appUser ?: return null
            return LotoProfile(
                null,
                appUser.defaultBilling?.firstName,
                appUser.defaultBilling?.lastName,
                null,
                Address(
                    appUser.defaultBilling?.address?.takeIf { !it.isNullOrEmpty() },
                    appUser.defaultBilling?.city?.takeIf { !it.isNullOrEmpty() },
                    appUser.defaultBilling?.county?.takeIf { !it.isNullOrEmpty() },
                    "Romania"
                ),
                validateEmail(appUser.email ?: appUser.defaultBilling?.email),
                appUser.phoneNumber
            )
        }
    }

    /**
     * phoneNumberVerified is not part of this check.
     */
    fun hasValidInfo(): Boolean {
        return (
                !firstName.isNullOrEmpty() &&
                        !lastName.isNullOrEmpty() &&
                        !cnp.isNullOrEmpty() &&
                            address != null && address.hasValidInfo() &&
                        !email.isNullOrEmpty() &&
                        !phoneNumber.isNullOrEmpty()
                )
    }

    /**
     * Requires every one of the three consent flags.
     */
    fun hasAgreed(): Boolean {
        return (
                hasCheckedPrivacyPolicy &&
                        hasCheckedGDPRPolicy &&
                        hasCheckedTermsAndConditions
                )
    }
}
