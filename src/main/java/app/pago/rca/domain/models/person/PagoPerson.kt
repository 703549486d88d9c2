/*
 * Person contract combining the SDK base person with Parcelable.
 */
package app.pago.rca.domain.models.person

import android.os.Parcelable

import app.pago.rca.sdkApi.models.BasePagoPerson

interface PagoPerson : BasePagoPerson, Parcelable {
    /**
     * True if any of the five text fields is blank, or a license holder's start date is 0 or null.
     */
    val isIncomplete
        get() = firstName.isNullOrBlank() || lastName.isNullOrBlank() || cnp.isNullOrBlank() || ci.isNullOrBlank() || phoneNumber.isNullOrBlank() ||
                (hasDriverLicense && (driverLicenseStartDate == 0L ||
                driverLicenseStartDate == null))
}
