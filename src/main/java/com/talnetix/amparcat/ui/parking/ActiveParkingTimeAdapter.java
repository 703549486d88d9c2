/*
 * Supplies RecyclerView rows that each show a label and a parking time for an active session: row
 * 0 shows the remaining duration and row 1 the end time. The constructor and updateTime set a
 * remaining-seconds counter, and onBindViewHolder formats it only when a row is bound, so the
 * caller must rebind rows to show new values. Taps go through the holder to
 * ParkingTimeClickListener.
 */
package com.talnetix.amparcat.ui.parking;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.utils.FormatUtils;

import java.util.List;

public class ActiveParkingTimeAdapter extends RecyclerView.Adapter<ActiveParkingTimeAdapter.ActiveParkingTimeHolder> {

    private static final int DYNAMIC_TIME_POSITION = 0;
    private static final int STATIC_TIME_POSITION = 1;

    private ParkingTimeClickListener mClickListener;
    private List<String> mLabels;
    /**
     * End of the session in seconds, as the multiplication by 1000 before formatting it as
     * milliseconds shows.
     */
    private long mEndDate;
    private int mRemainingSeconds;
    private SpannableString mTimeString;

    public ActiveParkingTimeAdapter(List<String> mLabels, long endDate, ParkingTimeClickListener clickListener) {
        this.mLabels = mLabels;
        mEndDate = endDate;
        this.mClickListener = clickListener;
        // Only the current time is divided by 1000; for example endDate 1,000,090 at 1,000,000,000
        // ms gives 1,000,090 - 1,000,000 = 90 seconds.
        mRemainingSeconds = (int) (endDate - System.currentTimeMillis() / 1000L);
    }

    @Override
    public ActiveParkingTimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parking_time, parent, false);
        return new ActiveParkingTimeHolder(view);
    }

    @Override
    public void onBindViewHolder(ActiveParkingTimeHolder holder, int position) {
        // The labels list sets both the row count and each row's label; rows past index 1 show
        // whatever mTimeString was set last.
        holder.tvTimeRemaining.setText(mLabels.get(position));
        if (position == DYNAMIC_TIME_POSITION) {
            mTimeString = FormatUtils.formatParkingDuration(mRemainingSeconds);
        } else if (position == STATIC_TIME_POSITION) {
            // The flag alternates with each remaining second
            mTimeString = FormatUtils.formatParkEndTimeFromMillis(mEndDate * 1000, (mRemainingSeconds % 2) == 0);
        }
        holder.tvValueRemaining.setText(mTimeString);
    }

    /**
     * Only stores the value; nothing changes on screen until the adapter is notified and the rows
     * rebind.
     */
    public void updateTime(int secondsLeft) {
        mRemainingSeconds = secondsLeft;
    }

    @Override
    public int getItemCount() {
        return mLabels.size();
    }

    class ActiveParkingTimeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.ipt_tv_remaining_label)
        TextView tvTimeRemaining;

        @BindView(R.id.ipt_tv_remaining_value)
        TextView tvValueRemaining;

        public ActiveParkingTimeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null){
                // Reports the position of the other time row than the one tapped
                int clickedPosition = getAdapterPosition() == DYNAMIC_TIME_POSITION ? STATIC_TIME_POSITION : DYNAMIC_TIME_POSITION;
                mClickListener.onParkingTimeClicked(clickedPosition);
            }
        }
    }

    public interface ParkingTimeClickListener {
        void onParkingTimeClicked(int position);
    }
}
