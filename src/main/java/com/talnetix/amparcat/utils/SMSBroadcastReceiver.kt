/*
 * Receives SMS Retriever broadcasts, takes the first four-digit run from a successfully retrieved
 * message, and posts it on the event bus as a ValidationCodeEvent.
 */
package com.talnetix.amparcat.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.talnetix.amparcat.model.events.ValidationCodeEvent
import java.util.regex.Pattern

class SMSBroadcastReceiver : BroadcastReceiver() {

    companion object {

        private val TAG = "SMSBroadcastReceiver"
    }

    override fun onReceive(context: Context?, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            Log.d(TAG, "onReceive action '${intent.action}'")
            // Missing extras, status or message end the handler quietly, and any non-SUCCESS
            // status posts nothing.
            val extras = intent.extras ?: return
            if (!extras.containsKey(SmsRetriever.EXTRA_STATUS)) return
            val status = extras.get(SmsRetriever.EXTRA_STATUS) as Status? ?: return
            Log.d(TAG, "onReceive statusCode '${status.statusCode}'")
            if (status.statusCode == CommonStatusCodes.SUCCESS) {
                // Get SMS message contents
                if (!extras.containsKey(SmsRetriever.EXTRA_SMS_MESSAGE)) return
                val message = extras.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String? ?: return
                Log.d(TAG, "message received")

                val regex = "(\\d{4})"
                val p = Pattern.compile(regex)
                val m = p.matcher(message)
                // The first run of four digits wins, so "Code 123456" yields "1234". With no
                // match, an empty code is still posted.
                val code = if (m.find())
                    m.group(0) ?: return
                else ""
                BusHelper.getBus().post(ValidationCodeEvent(code))
            }
        }
    }
}
