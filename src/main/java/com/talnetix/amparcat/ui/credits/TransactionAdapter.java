/*
 * Shows a list of transactions in a RecyclerView, one row per entry, with every row inflated from
 * the same layout and bound through ButterKnife. Binding a row turns the stored timestamp text
 * into a day/month/year hour:minute label, hides the name when it is absent, hides the separator
 * on the last row and puts a plus sign before positive amounts. The whole list is swapped through
 * updateTransactions, which redraws every row.
 */
package com.talnetix.amparcat.ui.credits;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.model.Transaction;
import com.talnetix.amparcat.utils.FormatUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Transaction> mTransactions;

    /**
     * Parses the timestamp text stored on each transaction; the Z pattern letter expects a numeric
     * zone offset such as +0200.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    /**
     * Display form for the time label: two-digit day and month, four-digit year, 24-hour time.
     */
    private SimpleDateFormat presentFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");

    public TransactionAdapter(Context context, List<Transaction> transactions) {
        this.context = context;
        mTransactions = transactions;
    }

    /**
     * Keeps the given list reference rather than a copy, then redraws all rows; a null list throws
     * at the size in the log call.
     */
    public void updateTransactions(List<Transaction> transactions) {
        Log.d("TransactionsAdapter", "updateTransactions " + transactions.size() + " size");
        mTransactions = transactions;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transaction, parent, false);
        return new TransactionHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TransactionHolder transactionHolder = (TransactionHolder) holder;

        Transaction transaction = mTransactions.get(position);

        // Any parse failure, including a null or malformed date string, sets the label to n/a
        // instead of breaking the bind.
        try {
            Date rawDate = format.parse(transaction.getAddedDate());
            System.out.println(rawDate);

            transactionHolder.time.setText(presentFormat.format(rawDate));

        } catch (Exception e) {
            e.printStackTrace();
            transactionHolder.time.setText("n/a");
        }

        if (transaction.getName() != null) {
            transactionHolder.name.setText(transaction.getName());
            transactionHolder.name.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared as well as hidden because holders are recycled and would
            // otherwise keep an earlier row's name.
            transactionHolder.name.setText("");
            transactionHolder.name.setVisibility(View.GONE);
        }

        // With five rows, only position 4 hides its separator.
        transactionHolder.separator.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

        // Only strictly positive amounts get a plus; zero and negative amounts get no added
        // prefix.
        transactionHolder.amount.setText((transaction.getAmount() > 0 ? "+" : "") +
                FormatUtils.formatCredits(transaction.getAmount(), context, 1));
    }

    @Override
    public int getItemCount() {
        return mTransactions.size();
    }

    /**
     * Its four view fields are filled by the row binding class when ButterKnife.bind runs in the
     * constructor.
     */
    class TransactionHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.time_tv)
        TextView time;
        @BindView(R.id.amount_tv)
        TextView amount;
        @BindView(R.id.name_tv)
        TextView name;
        @BindView(R.id.separator_view)
        View separator;

        TransactionHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
