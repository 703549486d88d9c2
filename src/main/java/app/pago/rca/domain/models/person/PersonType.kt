/*
 * Closed set of three parcelable singletons tagging which kind of person a record is.
 */
package app.pago.rca.domain.models.person

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PersonType : Parcelable {
    @Parcelize
    object TravelPerson : PersonType()
    @Parcelize
    object PadPerson : PersonType()
    @Parcelize
    object RcaPerson : PersonType()
}
