/*
 * Turns push-notification callbacks into app actions. Both the click callback and the will-display
 * callback funnel into handleNotif, and a flag records whether the user actually tapped the
 * notification. A payload carrying transfer_id always reloads the session user and posts
 * transaction-list and transfer-list refresh events on the bus. On a tap, it also fetches the
 * transfer and opens its detail screen. A tapped payload whose related_entity_name is "document"
 * opens that car document instead, but only if a payload object is present.
 */
package com.talnetix.amparcat.ui.behavior;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.onesignal.notifications.INotification;
import com.onesignal.notifications.INotificationClickEvent;
import com.onesignal.notifications.INotificationClickListener;
import com.onesignal.notifications.INotificationLifecycleListener;
import com.onesignal.notifications.INotificationWillDisplayEvent;
import com.talnetix.amparcat.model.CarDocument;
import com.talnetix.amparcat.model.callback.ApiCallback;
import com.talnetix.amparcat.model.events.UpdateTransactionListEvent;
import com.talnetix.amparcat.model.events.UpdateTransferListEvent;
import com.talnetix.amparcat.model.responses.BaseResponse;
import com.talnetix.amparcat.model.responses.CreditTransferDetailResponseData;
import com.talnetix.amparcat.sync.ApiHelper;
import com.talnetix.amparcat.ui.account.document.CarDocumentFragment;
import com.talnetix.amparcat.ui.credits.TransCreditsNotifActivity;
import com.talnetix.amparcat.utils.BusHelper;
import com.talnetix.amparcat.session.SessionUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHandler implements INotificationClickListener, INotificationLifecycleListener {

    private static final String TAG = "OSN";
    /**
     * Used to start activities from the callbacks, so it has to be a context that can launch
     * screens outside an activity stack.
     */
    private final Context context;

    public NotificationHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(INotificationClickEvent notificationOpenResult) {
        Log.d(TAG, "notificationOpened: " + notificationOpenResult.getNotification().getAdditionalData());
        // True marks a user tap, which is the only case that opens screens.
        handleNotif(notificationOpenResult.getNotification(), true);
    }

    @Override
    public void onWillDisplay(INotificationWillDisplayEvent event) {
        Log.d(TAG, "notificationReceived: " + event.getNotification().getAdditionalData());
        // False means the notification is only about to be shown: data refreshes still happen, but
        // no screen is opened.
        handleNotif(event.getNotification(), false);
    }

    private void handleNotif(INotification notification, Boolean notify) {
        try {
            // Payloads without additional data carry nothing to act on and are logged and dropped.
            if (notification == null || notification.getAdditionalData() == null) {
                Log.w(TAG, "handleNotif notification?.payload?.additionalData? null");
                return;
            }
            Log.d(TAG, "handleNotif payload=" + notification.getAdditionalData().toString(2));
            JSONObject additionalData = notification.getAdditionalData();

            // The transfer check runs first, so a payload holding both transfer_id and a document
            // entity is handled only as a transfer.
            if (additionalData.has("transfer_id")) {
                String transferId = additionalData.get("transfer_id").toString();

                if (notify){
                    // Fetched asynchronously; the session reload and bus posts below run
                    // immediately, without waiting for this response.
                    ApiHelper.getApi().getTransfer(transferId).enqueue(new ApiCallback<BaseResponse<CreditTransferDetailResponseData>>() {
                        @Override
                        public void success(BaseResponse<CreditTransferDetailResponseData> response) {
                            // The transfer is re-serialized with a plain Gson instance and handed
                            // to the screen as a JSON string.
                            TransCreditsNotifActivity.Companion.start(context, new Gson().toJson(response.getData().getTransfer()), true);
                        }

                        @Override
                        public void failure(String message) {
                            // Failure only falls through to the shared ApiCallback handling; no
                            // screen opens.
                            super.failure(message);
                        }
                    });
                }

                SessionUtils.loadAppUser();
                BusHelper.getBus().post(new UpdateTransactionListEvent());
                BusHelper.getBus().post(new UpdateTransferListEvent());
            }else if (additionalData.has("related_entity_name") && notify && additionalData.get("related_entity_name").toString().equals("document")) {
                if(additionalData.has("payload")){
                    // The nested payload object is parsed with the API's own Gson configuration,
                    // so field mapping matches API responses.
                    CarDocument doc = ApiHelper.getGson().fromJson(additionalData.getJSONObject("payload").toString(), CarDocument.class);
                    CarDocumentFragment.Companion.openActivity(context, doc, true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
