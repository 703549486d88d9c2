/*
 * Posts a reminder notification about a parking session when its broadcast arrives. The
 * constructor registers the notification channel through the app singleton, so the application
 * object must already be set when the system builds this receiver. onReceive reads the address,
 * the area and an expired flag from the intent extras, picks a title from the flag and posts under
 * one fixed id. It ignores any broadcast that lacks an address or an area.
 */
package com.talnetix.amparcat.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.session.SessionParkingUtils;
import com.talnetix.amparcat.session.SessionUtils;
import com.talnetix.amparcat.ui.home.HomeActivity;
import com.talnetix.amparcat.utils.language.LanguageUtils;

import java.util.concurrent.TimeUnit;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * One fixed id, so each new alarm replaces the notification already shown instead of stacking
     * a second one.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final String NOT_CHANNEL_PARKING_EXPIRATION = "NOT_CHANNEL_PARKING_EXPIRATION";

    /**
     * Runs for every receiver instance, since the system builds a new one per broadcast; creating
     * a channel whose id already exists does not add another channel.
     */
    public AlarmReceiver() {
        setupNotificationChannelsIfNeeded();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Applies the saved app language before any getString call, so the title and text follow
        // the user's chosen language.
        LanguageUtils.setSettingsLanguageToContext(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String activeParkingAddress = intent.getStringExtra(SessionParkingUtils.ACTIVE_PARKING_ADDRESS);
        String activeParkingArea = intent.getStringExtra(SessionParkingUtils.ACTIVE_PARKING_AREA);
        // A missing extra reads as false, which gives the "time left" title rather than the
        // expired one.
        Boolean isNotificationExpired = intent.getBooleanExtra(SessionParkingUtils.EXPIRED_NOTIFICATION, false);

        // Both strings are needed to fill the message template, so a broadcast missing either one
        // ends here without posting anything.
        if (notificationManager != null && !TextUtils.isEmpty(activeParkingAddress) && !TextUtils.isEmpty(activeParkingArea)) {

            Intent notificationIntent = new Intent(context, HomeActivity.class);
            // Tapping the notification opens HomeActivity; FLAG_IMMUTABLE keeps the intent from
            // being changed by whoever fires it.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            String notificationMessage = String.format(context.getString(R.string.notification), activeParkingAddress, activeParkingArea);
            String notificationTitle;
            if (!isNotificationExpired) {
                // The stored interval is in seconds and the title shows minutes, e.g. 900 becomes
                // 15.
                notificationTitle = context.getString(R.string.notification_title, TimeUnit.SECONDS.toMinutes(SessionUtils.getAppUser().getNotificationInterval()));
            } else {
                notificationTitle = context.getString(R.string.notification_title_when_expired);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOT_CHANNEL_PARKING_EXPIRATION);
            final Notification notification = builder.setContentTitle(notificationTitle)
                    .setContentText(notificationMessage).setSmallIcon(R.drawable.ic_status_bar)
                    .setContentIntent(contentIntent)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true).build();

            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    private void setupNotificationChannelsIfNeeded() {
        // Notification channels exist only from API 26 (O); on older systems the builder ignores
        // the channel id.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        createNotificationChannel(NOT_CHANNEL_PARKING_EXPIRATION, UIUtils.getString(R.string.not_channel_parking_expiration));
    }

    private void createNotificationChannel(final String channelId, final String channelName) {
        // Uses the application singleton because this is reached from the constructor, which has
        // no Context.
        NotificationManager notificationService = (NotificationManager) AmParcatApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationService == null) return;
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        channel.setLightColor(Color.BLUE);
        notificationService.createNotificationChannel(channel);
    }
}
