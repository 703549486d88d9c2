/*
 * RecyclerView adapter that shows one tappable cost label per credit bundle. It starts empty and
 * displays whatever list update is given, redrawing all rows. Each row labels credits and price,
 * with the currency text chosen by the payment mode passed in. Taps go to the single registered
 * CreditBundleListener.
 */
package com.talnetix.amparcat.ui.credits;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.model.CreditBundle;
import com.talnetix.amparcat.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class CreditBundleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty so getItemCount is zero before the first update.
     */
    private List<CreditBundle> mBundles = new ArrayList<>();
    private CreditBundleListener mListener;
    private String paymentType;

    public CreditBundleAdapter(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setListener(CreditBundleListener listener) {
        // Must be set before any row can be tapped, because both click handlers call it without a
        // check.
        mListener = listener;
    }

    public void update(List<CreditBundle> bundles) {
        // Keeps the given list itself rather than a copy and redraws every row; later changes made
        // to that list show up in clicks before the next redraw.
        mBundles = bundles;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cost_button, parent, false);
        return new PriceBundleHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PriceBundleHolder.
        PriceBundleHolder h = (PriceBundleHolder) holder;
        h.bind(mBundles.get(position));
    }

    @Override
    public int getItemCount() {
        return mBundles.size();
    }

    class PriceBundleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.costButton)
        TextView costButton;

        PriceBundleHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            costButton.setOnClickListener(view -> {
                int position = getAdapterPosition();
                // Ignores taps that land while the row is being removed or re-laid out and has no
                // adapter position.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                CreditBundle creditBundle = mBundles.get(position);
                if (creditBundle == null) {
                    return;
                }
                mListener.onCreditBundleClicked(creditBundle);
            });
        }

        void bind(CreditBundle bundle) {
            // Produces text like "100 = 20 RON"; in SMS mode the unit is the euro sign plus the
            // localized VAT label.
            costButton.setText(String.format(
                    "%s = %s",
                    FormatUtils.formatCredits(bundle.getCredits()),
                    FormatUtils.formatPrice(bundle.getPrice(), paymentType.equals("SMSPayment") ? ("\u20ac + " + costButton.getResources().getString(R.string.vat)) : "RON")));
            // Replaces the position-based listener set in the constructor, so taps on a bound row
            // report the bundle captured here.
            costButton.setOnClickListener(view -> mListener.onCreditBundleClicked(bundle));
        }
    }

    public interface CreditBundleListener {
        void onCreditBundleClicked(CreditBundle bundle);
    }
}
