/*
 * Lists notification lead times from the duration_list array and checks the one matching the
 * signed-in user's notification interval. UIUtils.translateDurationMinutes turns each row position
 * into minutes, while the user's interval is kept in seconds, so the bind compares minutes against
 * seconds divided by 60. Row clicks go through NotificationTimeHolder to the listener given to the
 * constructor.
 */
package com.talnetix.amparcat.ui.account.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.interfaces.RecyclerViewClickListener;
import com.talnetix.amparcat.session.SessionUtils;
import com.talnetix.amparcat.utils.UIUtils;

public class NotificationTimesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String[] mNotificationTimes;
    /**
     * Receives clicks from this adapter's rows.
     */
    private RecyclerViewClickListener mClickListener;

    public NotificationTimesAdapter(Context context, RecyclerViewClickListener clickListener) {
        mClickListener = clickListener;
        mNotificationTimes = context.getResources().getStringArray(R.array.duration_list);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_list_item, parent, false);
        return new NotificationTimeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationTimeHolder notificationTimeHolder = (NotificationTimeHolder) holder;
        String timesList = mNotificationTimes[position];
        notificationTimeHolder.carNumber.setText(timesList);
        // Integer division drops leftover seconds. If a row maps to 15 minutes, an interval of 900
        // or 930 seconds gives 15 and checks the row, while 960 gives 16 and does not.
        if (UIUtils.translateDurationMinutes(position) == SessionUtils.getAppUser().getNotificationInterval() / 60) {
            notificationTimeHolder.defaultCheck.setVisibility(View.VISIBLE);
        } else {
            notificationTimeHolder.defaultCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mNotificationTimes.length;

    }

    class NotificationTimeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.name_tv)
        TextView carNumber;
        @BindView(R.id.default_check_iv)
        ImageView defaultCheck;
        @BindView(R.id.uli_rl_container)
        RelativeLayout container;

        NotificationTimeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The layout position is passed as the row index. The listener turns it back into
            // minutes with the same translateDurationMinutes mapping.
            mClickListener.recyclerViewOnItemClicked(v, getLayoutPosition(), R.id.uli_rl_container);
        }
    }
}
