/*
 * Starts phone actions from the UI: callNumber opens the dialer with a number that always begins
 * with "+", and sendSMS wraps an activity, number and text in an SmsSender. Creating an SmsSender
 * at once launches an SMS compose screen for a result under REQUEST_CODE. The host activity must
 * forward its activity results and permission results to the returned sender, because nothing else
 * reaches it. Those forwarded results either go to the callback or, after a permission result,
 * send the text directly through SmsManager, whose sent and delivered broadcasts become toasts and
 * a final callback.
 */
package com.talnetix.amparcat.utils

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.telephony.SmsManager
import android.widget.Toast
import androidx.core.app.ActivityCompat

object PhoneUtils {

    //load phone dialer only
    fun callNumber(context: Context?, phoneNumber: String?) {
        if (context == null || phoneNumber == null) return
        // A number without a leading plus gets one, so "34600111222" becomes "+34600111222", while
        // "+34600111222" is kept as it is.
        val num = if (!phoneNumber.startsWith("+")) {
            "+$phoneNumber"
        } else {
            phoneNumber
        }
        // ACTION_DIAL only fills in the dialer, so the user still places the call and no
        // CALL_PHONE permission is needed.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num))
        context.startActivity(intent)
    }

    fun sendSMS(
        activity: Activity?,
        phoneNumber: String?,
        message: String?,
        callback: ((success: Boolean, message: String?) -> Unit)? = null
    ): SmsSender? {
        // Any null argument returns null and opens no screen, so the callback is never called in
        // that case.
        if (activity == null
            || phoneNumber == null
            || message == null
        ) {
            return null
        }

        return SmsSender(
            activity,
            phoneNumber,
            message,
            callback
        )
    }

    /**
     * Holds one SMS request, and its init block starts the compose screen, so building an instance
     * is enough to begin the flow.
     */
    class SmsSender(
        private val activity: Activity,
        private val phoneNumber: String,
        private val message: String,
        private val callback: ((success: Boolean, message: String?) -> Unit)?
    ) {
        companion object {
            /**
             * Both the compose screen launch and the permission handler use this code, and both
             * handlers ignore any other code.
             */
            private const val REQUEST_CODE = 65234

            /**
             * Action strings for the sent and delivered PendingIntents, which the receivers
             * registered in sendSms filter on.
             */
            private const val SENT = "SMS_SENT"
            private const val DELIVERED = "SMS_DELIVERED"
        }

        /**
         * Checked afresh on each read, so it reflects a grant made between the request and its
         * result.
         */
        private val hasPermission: Boolean
            get() {
                return ActivityCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.SEND_SMS
                ) == PackageManager.PERMISSION_GRANTED
            }

        init {
            openSmsActivity()
        }

        /**
         * Reacts only to REQUEST_CODE and reads the live permission state instead of grantResults.
         * A granted SEND_SMS sends the text directly, and anything else reports (false, "SMS
         * permission denied").
         */
        fun onUserListRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

            when (requestCode) {
                REQUEST_CODE -> {
                    if (hasPermission) {
                        sendSms()
                    } else {
                        callback?.invoke(false, "SMS permission denied")
                    }
                }
            }
        }

        private fun sendSms() {
            // Without a callback the text is sent with no status PendingIntents and no receivers,
            // so no toasts appear.
            if (callback == null) {
                val smsManager = SmsManager.getDefault()
                smsManager.sendTextMessage(phoneNumber, null, message, null, null)
                return
            }

            val c: Context = activity.applicationContext
            // Both PendingIntents use request code 0 but differ by action, so they stay distinct
            // broadcasts.
            val sentPI = PendingIntent.getBroadcast(
                c, 0,
                Intent(SENT), PendingIntent.FLAG_ONE_SHOT
            )

            val deliveredPI = PendingIntent.getBroadcast(
                c, 0,
                Intent(DELIVERED), PendingIntent.FLAG_ONE_SHOT
            )

            // Kept outside the receivers so that the sent receiver can unregister the delivered
            // one when sending fails.
            var deliveredReceiver: BroadcastReceiver? = null

            //---when the SMS has been sent---
            c.registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Each receiver unregisters itself on its first broadcast, so it handles a
                    // single report.
                    c.unregisterReceiver(this)
                    var message: String? = null
                    // Result codes not listed leave message null and show no toast. This receiver
                    // calls the callback only when sending fails.
                    when (resultCode) {
                        Activity.RESULT_OK -> message = "SMS sent"
                        SmsManager.RESULT_ERROR_GENERIC_FAILURE -> message = "Generic failure"
                        SmsManager.RESULT_ERROR_NO_SERVICE -> message = "No service"
                        SmsManager.RESULT_ERROR_NULL_PDU -> message = "Null PDU"
                        SmsManager.RESULT_ERROR_RADIO_OFF -> message = "Radio off"
                    }
                    if (message != null) {
                        Toast.makeText(c, message, Toast.LENGTH_SHORT).show()
                    }
                    // On failure the delivered receiver is removed and the callback gets false
                    // with the error text; for example, RESULT_ERROR_RADIO_OFF gives (false,
                    // "Radio off"). On success the callback waits for the delivery report.
                    if (resultCode != Activity.RESULT_OK) {
                        deliveredReceiver?.let { c.unregisterReceiver(it) }
                        deliveredReceiver = null
                        callback?.invoke(false, message)
                    }
                }
            }, IntentFilter(SENT))

            //---when the SMS has been delivered---
            c.registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    c.unregisterReceiver(this)
                    var message: String? = null
                    when (resultCode) {
                        // RESULT_OK leaves message null, so the callback gets (true, null), and
                        // RESULT_CANCELED gives (false, "SMS not delivered"). Any other code also
                        // counts as success.
                        Activity.RESULT_OK -> message = null
                        Activity.RESULT_CANCELED -> {
                            message = "SMS not delivered"
                        }
                    }
                    if (message != null) {
                        Toast.makeText(c, message, Toast.LENGTH_SHORT).show()
                    }
                    callback?.invoke(message == null, message)
                }
            }.also { deliveredReceiver = it }, IntentFilter(DELIVERED))

            val sms = SmsManager.getDefault()
            // Both receivers are registered before sending, so a report cannot arrive before its
            // receiver exists.
            sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI)
        }

        private fun openSmsActivity() {
            // The smsto URI carries the number and the sms_body extra pre-fills the text.
            val uri = Uri.parse("smsto:$phoneNumber")
            val intent = Intent(Intent.ACTION_SENDTO, uri).apply {
                putExtra("sms_body", message)
            }
            activity.startActivityForResult(intent, REQUEST_CODE)
        }

        fun onUserListActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            when (requestCode) {
                REQUEST_CODE -> {
                    // Reports true only for RESULT_OK from the compose screen, with no message
                    // text.
                    callback?.invoke(resultCode == Activity.RESULT_OK, null)
                }
            }
        }
    }
}
