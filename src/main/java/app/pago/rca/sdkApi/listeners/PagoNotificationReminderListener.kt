package app.pago.rca.sdkApi.listeners

/**
 * Notification reminder, notifies the partner there is a policy to renew and it will lead the customer to the correct policy
 * @param registrationNumber, the vehicle registration number that should be presented into the notification.
 * @param localCarId, the localId of the car, the one from the car table, that corresponds to the policy that should be renewed.
 * @param notificationTime, time in miliseconds when the notification should be fired.
 * */
interface PagoNotificationReminderListener {
    /**
     * localCarId is the car table id, not a policy id; notificationTime is the fire time in
     * milliseconds.
     */
    fun setUpNotification(registrationNumber: String?, localCarId: String?, notificationTime: Long)
}
