/*
 * Shows a success bottom message through the activity view model: a localized title, and a
 * localized message filled with the timestamp's formatted date first and its HH:mm time second.
 */
package app.pago.rca.ui.car.carTalon

import app.pago.rca.R
import app.pago.rca.extensions.parseAsTimestampWithFormat
import app.pago.ui.utils.formatDateTimestamp

private suspend fun CarTalonViewModel.showSuccessNotification(notificationTime: Long) {
    val carTimeText = notificationTime.parseAsTimestampWithFormat("HH:mm")

    val dateText = notificationTime.formatDateTimestamp()

    activityViewModel.showPagoBottomSuccess(
        stringWrapper.getString(R.string.pago_notification_success_title),
        stringWrapper.getString(
            R.string.pago_notification_success_message,
            dateText,
            carTimeText
        )
    )
}
