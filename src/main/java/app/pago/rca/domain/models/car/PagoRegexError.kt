/*
 * Pairs a regex pattern with an Int error value, parcelable for Android.
 */
package app.pago.rca.domain.models.car

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PagoRegexError(val regex: String, val error: Int) : Parcelable
