/*
 * Defines the fixed set of options the bottom sheet can report to its listener. Each option is a
 * parcelable singleton, so a choice can be written to a Bundle or Parcel and compared by identity.
 */
package app.pago.rca.ui.misc

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Action picked on the options bottom sheet. */
sealed class BottomSheetAction : Parcelable {
    @Parcelize
    object AboutAction : BottomSheetAction()

    @Parcelize
    object BrokerAction : BottomSheetAction()

    @Parcelize
    object TcAction : BottomSheetAction()

    @Parcelize
    object PrivacyAction : BottomSheetAction()

    @Parcelize
    object ComplaintAction : BottomSheetAction()

    @Parcelize
    object ContactAction : BottomSheetAction()

    @Parcelize
    object ConsentAction : BottomSheetAction()

    @Parcelize
    object EmailAction : BottomSheetAction()
}
