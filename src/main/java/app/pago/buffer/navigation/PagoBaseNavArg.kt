/*
 * Base type for navigation arguments, requiring them to be Parcelable.
 */
package app.pago.buffer.navigation

import android.os.Parcelable

interface PagoBaseNavArg : Parcelable
