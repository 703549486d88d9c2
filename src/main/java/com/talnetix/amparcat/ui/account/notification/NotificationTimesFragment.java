/*
 * Shows the notification settings screen: a list of lead times from NotificationTimesAdapter plus
 * a checkbox for being notified when parking expires. Tapping a time stores it in seconds on the
 * app user and through SessionUtils, then redraws the list so the check follows. Tapping the
 * checkbox first needs notification permission and opens EnableNotificationsActivity when it is
 * missing. Otherwise the tap flips the stored flag and has the current parking refresh its
 * notification.
 */
package com.talnetix.amparcat.ui.account.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.interfaces.RecyclerViewClickListener;
import com.talnetix.amparcat.session.SessionUtils;
import com.talnetix.amparcat.ui.auth.EnableNotificationsActivity;
import com.talnetix.amparcat.ui.widgets.EmptyRecyclerView;
import com.talnetix.amparcat.utils.AnalyticsUtils;
import com.talnetix.amparcat.utils.UIUtils;

public class NotificationTimesFragment extends Fragment implements RecyclerViewClickListener {

    @BindView(R.id.fl_list)
    EmptyRecyclerView mNotificationTimesRV;
    @BindView(R.id.fl_tv_empty_view)
    TextView mEmptyView;
    @BindView(R.id.fl_tv_message)
    TextView mMessageView;
    @BindView(R.id.fl_ctv_expire_option)
    CheckedTextView mExpireOptionCTV;
    private NotificationTimesAdapter mAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        setUpList();
        setExpireOptionClickListener();
        getActivity().setTitle(getString(R.string.notifications_fragment_title));
        AnalyticsUtils.screenTrackingAnalytics("Notificari");

    }

    private void setUpList() {
        mMessageView.setText(R.string.choose_notification_time_message);
        mExpireOptionCTV.setVisibility(View.VISIBLE);
        mExpireOptionCTV.setChecked(SessionUtils.getNotificationWhenExpired());
        mAdapter = new NotificationTimesAdapter(getActivity(), this);
        mNotificationTimesRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNotificationTimesRV.setAdapter(mAdapter);
    }


    @Override
    public void recyclerViewOnItemClicked(View v, int position, int viewId) {
        // Minutes times 60 gives seconds, so 15 minutes is stored as 900. That is the unit the
        // adapter divides by 60 when it checks rows.
        int notificationTime = UIUtils.translateDurationMinutes(position) * 60;
        SessionUtils.getAppUser().setNotificationInterval(notificationTime);
        SessionUtils.saveNotificationSeconds(UIUtils.translateDurationMinutes(position) * 60,null);
        // Unlike the language screen, this one stays open, and the redraw moves the check to the
        // new row.
        mAdapter.notifyDataSetChanged();

    }

    public void setExpireOptionClickListener() {
        mExpireOptionCTV.setOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // Without permission, the toggle is skipped and the enable screen opens instead.
                // If there is no activity, the permission check is skipped and the toggle goes
                // ahead.
                if (!EnableNotificationsActivity.Companion.hasPermission(activity)) {
                    EnableNotificationsActivity.Companion.open(activity);
                    return;
                }
            }
            // Both lines read the flag before it is written, so the box and the saved value take
            // the same new state. For example, a stored false gives a checked box and saves true.
            mExpireOptionCTV.setChecked(!SessionUtils.getNotificationWhenExpired());

            SessionUtils.setNotificationWhenExpired(!SessionUtils.getNotificationWhenExpired());
            SessionUtils.INSTANCE.getParking().updateParkingNotification();
        });
    }


}
