/*
 * Shows a list of time strings in a RecyclerView, one item_time_picker row each, with every row's
 * TextView bound through ButterKnife. The list passed to the constructor or to setTimes is held by
 * reference. setTimes only swaps that reference and sends no change notification.
 */
package com.talnetix.amparcat.ui.payment.paymentOptions;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnetix.amparcat.R;

import java.util.List;

public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.TimeHolder> {

    private LayoutInflater mInflater;
    private List<String> times;

    public TimeAdapter(Context context, List<String> times) {
        this.times = times;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public TimeAdapter.TimeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_time_picker, parent, false);
        return new TimeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TimeAdapter.TimeHolder holder, int position) {
        // The bold, 1.6× enlarged span covers as many leading characters as the position has
        // digits; for example, position 12 styles the first two characters of its string.
        Spannable value = new SpannableString(times.get(position));
        value.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, String.valueOf(position).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        value.setSpan(new RelativeSizeSpan(1.6f), 0, String.valueOf(position).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The first row stays invisible but still takes up its space in the list.
        holder.tvTime.setVisibility((position == 0) ? View.INVISIBLE : View.VISIBLE);
        holder.tvTime.setText(value);
    }

    public void setTimes(List<String> times) {
        this.times = times;
    }

    @Override
    public int getItemCount() {
        // The item count follows the size of whichever list was set last.
        return times.size();
    }

    class TimeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.value_tv)
        TextView tvTime;

        public TimeHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
