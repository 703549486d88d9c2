/*
 * Bundles the license flag and two text values into one Triple.
 */
package app.pago.rca.ui.person.detail

internal suspend fun hasDriverLicenseValidationFlow(
    hasDriverLicense: Boolean,
    value: String,
    otherValue: String
): Triple<Boolean, String, String> = Triple(hasDriverLicense, value, otherValue)
